/*
 * Compresses a local image path and uploads the result as the user's avatar. The response is
 * parsed into an AvatarEntity.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AvatarEntity;
import com.module.app.AppConfig;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.kit.ImageCompressKits;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class PersonModel extends XModelBase {

    @Override
    protected String getTag() {
        return PersonModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        // param[0] must be the source image path; with no params this throws before anything is
        // compressed.
        String avatar = param[0];

        // Compression runs inline, before the upload, with target
        // AppConfig.APP_DEFAULT_IAMGE_AVATAR and argument 70. The returned path replaces the
        // original one.
        avatar = ImageCompressKits.compressImage(avatar, AppConfig.APP_DEFAULT_IAMGE_AVATAR, 70);
        // The upload call takes an array of paths, so the single path is wrapped in a one-element
        // array.
        ApiRequest.uploadMineAvatar(new String[]{avatar}, request, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        AvatarEntity entity = new AvatarEntity();
        entity.fromJson(json);
        return entity;
    }
}
