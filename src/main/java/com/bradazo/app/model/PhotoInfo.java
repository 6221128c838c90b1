/*
 * Value object for one chosen image that holds only its file path. It is Serializable, so result
 * lists can be serialized.
 */
package com.bradazo.app.model;

import java.io.Serializable;

/**
 * 图片信息: 本地文件路径
 */
public class PhotoInfo implements Serializable {
    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
