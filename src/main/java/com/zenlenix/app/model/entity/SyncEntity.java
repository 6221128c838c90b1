/*
 * Holds third-party account fields as plain public strings; it is Serializable and has no JSON
 * parsing, so callers assign values directly.
 */
package com.zenlenix.app.model.entity;

import java.io.Serializable;

/**
 * @describe 实体
 */
public class SyncEntity implements Serializable {
    public String openid;
    public String access_token;
    public String type;
    public String nickname;
    public String verify;
    public String phone;
    public String avatar;
    public String unionid;

    @Override
    public String toString() {
        // Joins each listed field as name='value' on one line, and null fields print as null.
        return "SyncEntity{" +
                "openid='" + openid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", type='" + type + '\'' +
                ", nickname='" + nickname + '\'' +
                ", verify='" + verify + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
