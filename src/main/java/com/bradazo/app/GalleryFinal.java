/*
 * Static entry point of the picker. init stores the CoreConfig, and openGalleryMuti records the
 * request code, the FunctionConfig and the callback and then starts PhotoSelectActivity. The
 * activity reads the config back through the getters and reports through deliver, which hands the
 * result to the callback with the same request code. Only one picker and one callback are tracked
 * at a time, and init must run before any opening.
 */
package com.bradazo.app;

import android.content.Intent;

import com.bradazo.app.model.PhotoInfo;

import java.util.List;

/**
 * 图片选择入口: init 一次, 之后 openGalleryMuti 打开多选界面, 结果经回调返回
 */
public class GalleryFinal {
    private static CoreConfig mCoreConfig;
    private static FunctionConfig mFunctionConfig;
    private static int mRequestCode;
    private static OnHanlderResultCallback mCallback;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    /**
     * Starts the picker from the CoreConfig context, so no activity is needed. A null config
     * falls back to the one given to CoreConfig.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // An open picker would hand its result to the new callback, so it is closed first.
        if (Global.mPhotoSelectActivity != null) {
            Global.mPhotoSelectActivity.finish();
        }
        mRequestCode = requestCode;
        // One of the two configs must be set, because the picker reads its limit and preselection
        // from this value when it is created.
        mFunctionConfig = config != null ? config : mCoreConfig.getFunctionConfig();
        mCallback = callback;
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoSelectActivity.class);
        // An activity started from a context that is not an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.getContext().startActivity(intent);
    }

    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    static FunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }

    /**
     * Reports to the callback once and drops it; the second call does nothing.
     */
    static void deliver(List<PhotoInfo> resultList, String errorMsg) {
        OnHanlderResultCallback callback = mCallback;
        mCallback = null;
        if (callback == null) {
            return;
        }
        // A non-null list counts as success even when it is empty; errorMsg is used only when the
        // list is null.
        if (resultList != null) {
            callback.onHanlderSuccess(mRequestCode, resultList);
        } else {
            callback.onHanlderFailure(mRequestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
