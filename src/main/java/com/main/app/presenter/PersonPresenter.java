/*
 * Drives the personal info screen: it shows the current user's name, id, mobile and avatar, opens
 * a web page for binding a phone, and replaces the avatar from a camera shot or a gallery pick.
 * onEditAvatar shows a picker dialog, which on Android 6.0 and later appears only after storage
 * and camera permissions are granted. The dialog's choice starts the camera or the gallery for a
 * result, and onActivityResult turns that result into a file path that it hands to PersonModel.
 * mFilePath links startCamera to the later PHOTOS_TAKE result. The model's listener hides the
 * loading indicator after 300 ms and, when it receives an AvatarEntity, stores the new avatar on
 * the current user and shows it.
 */
package com.main.app.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.ui.WebAct;
import com.main.app.R;
import com.main.app.model.PersonModel;
import com.main.app.model.entity.AvatarEntity;
import com.main.app.ui.dialog.PhotosSelectDialog;
import com.main.app.view.PersonView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.kit.Kits;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * PersonPresenter
 *
 */

public class PersonPresenter extends XPresenterBase<PersonView> {

    private Context mContext;
    private PhotosSelectDialog mPhotosSelectDialog;
    /**
     * Path the camera is asked to write to; startCamera sets it, and it must survive until the
     * PHOTOS_TAKE result is read.
     */
    private String mFilePath = null;

    @Override
    public void attachV(PersonView personView) {
        super.attachV(personView);
        // mContext stays null when the view is not a Context; the dialog, camera and FileProvider
        // code all use it.
        if (personView instanceof Context) mContext = (Context) personView;
        mModel = new PersonModel();
    }

    public void onResume() {
        // When logged out nothing is shown, and the view keeps whatever it displayed before.
        if (UserEntity.isLogin()) {
            UserEntity user = (UserEntity) UserEntity.getCurUser();
            getView().showPersonInfo(user.username, user.uid, user.mobile);
            getView().showPersonAvatar(user.avatar128);
        }
    }

    public void onEditAvatar() {
        // The dialog and its listener are built once and reused on later edits.
        if (mPhotosSelectDialog == null) {
            mPhotosSelectDialog = new PhotosSelectDialog(mContext);
            mPhotosSelectDialog.setOnPhotoSelectedChangeListener(mPhotosSelectedListener);
        }
        // Up to API 22, permissions are granted at install, so the dialog shows at once; above
        // that, both runtime permissions must be granted, and a denial leaves the dialog hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mPhotosSelectDialog.showDialog();
        } else {
            getView().getRxPermissions().request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                mPhotosSelectDialog.showDialog();
                            }
                        }
                    });
        }
    }

    public void onBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putString("title", AppManager.getString(R.string.person_bind_phone));
        bundle.putString("url", AppManager.getString(R.string.url_bind_phone));
        getView().getVDelegate().startIntent(WebAct.class, bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotosSelectDialog.PHOTOS_TAKE) { // 拍照
                getView().getVDelegate().showLoading();
                // Reads the path chosen in startCamera, where the camera was told to save the
                // picture.
                mModel.onLoadData(mOnDataChangeListener, mFilePath);
            } else if (requestCode == PhotosSelectDialog.PHOTOS_SELECT && data != null) { // 相册选择
                Uri uri = data.getData();
                if (uri != null) sendPicByUri(uri);
            }
        }
    }

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {

        @Override
        public void onSuccess(final BaseEntity baseEntity) {
            if (!isDetach) {
                // The handler is created lazily on the main looper and then reused by every
                // callback.
                if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
                // Hiding the indicator waits 300 ms; a success that is not an AvatarEntity only
                // hides it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getView().getVDelegate().hideLoading();
                        if (baseEntity instanceof AvatarEntity) {
                            UserEntity user = (UserEntity) UserEntity.getCurUser();
                            // The avatar is stored on the shared current user, so later onResume
                            // calls show the new one too.
                            user.avatar128 = ((AvatarEntity) baseEntity).avatar;
                            getView().showPersonAvatar(user.avatar128);
                        }
                    }
                }, 300L);
            }
        }

        @Override
        public void onError(String... messages) {
            if (!isDetach) {
                if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
                // Errors and failures only hide the indicator, after the same 300 ms delay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getView().getVDelegate().hideLoading();
                    }
                }, 300L);
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getView().getVDelegate().hideLoading();
                    }
                }, 300L);
            }
        }
    };

    private PhotosSelectDialog.OnPhotoSelectedChangeListener mPhotosSelectedListener = new PhotosSelectDialog.OnPhotoSelectedChangeListener() {
        @Override
        public void onTakePhoto() {
            // 从相机选择
            startCamera();
        }

        @Override
        public void onSelectPhoto() {
            // 从相册选择
            startSelect();
        }
    };

    private void startCamera() {
        // Without external storage the camera is never started; only a toast is shown.
        if (!DeviceUtils.existSDCard()) {
            Notification.showToastMsg(R.string.empty_sdcard);
        } else {
            try {
                // 获取图片路径
                mFilePath = Kits.Currency.getImageCachePath() + "uid_" + System.currentTimeMillis() + ".jpg";
                // 拍照图片路径
                File mTakePhotoFile = new File(mFilePath);
                // 判断获取到的路径是否存在
                if (!mTakePhotoFile.getParentFile().exists()) mTakePhotoFile.getParentFile().mkdirs();
                // 拍照返回
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 兼容7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mTakePhotoFile.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    // This branch runs only below API 24, so getUriForFile takes its Uri.fromFile
                    // path here.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(mTakePhotoFile));
                }
                getView().startIntentActivityForResult(intent, PhotosSelectDialog.PHOTOS_TAKE);
            } catch (Exception e) {
                e.printStackTrace();
                Notification.showToastMsg(R.string.person_no_camera_rights);
            }
        }
    }

    private Uri getUriForFile(File file) {
        // A null file throws at once; on API 24 and later the Uri comes from the FileProvider
        // whose authority is the package name plus ".fileprovider", which must match the provider
        // the app declares.
        if (file == null) {
            throw new NullPointerException();
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                    AppManager.getPackageName() + ".fileprovider", file);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    private void startSelect() {
        Intent intent;
        // Before API 19 a generic image content picker is used, and from API 19 the MediaStore
        // image picker; both return under PHOTOS_SELECT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        getView().startIntentActivityForResult(intent, PhotosSelectDialog.PHOTOS_SELECT);
    }

    private void sendPicByUri(Uri selectedImage) {
        // Turns the picked Uri into a file path: first through the MediaStore data column, or,
        // when the query returns no cursor, through the Uri's own path.
        Cursor cursor = AppManager.getContext().getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = null;
            // 结果为空或没有路径列时按无图片处理
            if (cursor.moveToFirst() && columnIndex >= 0) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
            // The literal string "null" is treated the same as a missing path.
            if (picturePath != null && !picturePath.equals("null")) {
                getView().getVDelegate().showLoading();
                mModel.onLoadData(mOnDataChangeListener, picturePath);
            } else {
                Notification.showToastMsg(R.string.person_toast_no_picture);
            }
        } else {
            // Without a cursor, the Uri's path is used directly and must exist on disk.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Notification.showToastMsg(R.string.person_toast_no_picture);
            } else {
                getView().getVDelegate().showLoading();
                mModel.onLoadData(mOnDataChangeListener, file.getAbsolutePath());
            }
        }
    }
}
