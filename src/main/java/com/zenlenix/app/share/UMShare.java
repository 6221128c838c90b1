/*
 * Wraps a UMeng ShareAction bound to one Activity in a chained builder. Callers pick a platform
 * and attach image or web media through calls that each return this, then call share with a
 * listener to launch it. Every with call passes its media to the same ShareAction, so they must
 * come before share.
 */
package com.zenlenix.app.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 文件名称：UMShare
 * 文件描述：分享
 */

public class UMShare {
    private Activity mActivity;
    private ShareAction mShareAction;

    public UMShare(Activity activity){
        this.mActivity=activity;
        mShareAction=new ShareAction(activity);
    }

    public UMShare setPlatform(SHARE_MEDIA shareMedia){
        mShareAction.setPlatform(shareMedia);
        return this;
    }

    public UMShare withImage(String image_url){
        UMImage image =new UMImage(mActivity,image_url);
        mShareAction.withMedia(image);
        return this;
    }

    /**
     * The second URL becomes the thumbnail of the main image.
     */
    public UMShare withImage(String image_url,String thumb_url){
        UMImage image =new UMImage(mActivity,image_url);
        UMImage thumb =new UMImage(mActivity,thumb_url);
        image.setThumb(thumb);
        mShareAction.withMedia(image);
        return this;
    }

    /**
     * Shares a link card: targetUrl is the page opened, imageUrl its thumbnail, title and content
     * its text.
     */
    public UMShare withWeb(String title,String content,String targetUrl,String imageUrl){
        UMImage thumb = new UMImage(mActivity,imageUrl);
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(content);
        mShareAction.withMedia(web);
        return this;
    }

    public void share(UMShareListener listener){
        // The listener is set just before sharing, so it gets this share's result.
        mShareAction.setCallback(listener).share();
    }
}
