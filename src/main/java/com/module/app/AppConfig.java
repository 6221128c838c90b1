/*
 * Holds fixed configuration for the app: routing animation flags, cache and image-loader settings,
 * storage paths, encoding values, request header names and a channel metadata key. The class
 * cannot be instantiated and has only static members. The storage paths are built once, when the
 * class is first initialized, from the external storage directory and the package name of the
 * application instance.
 */
package com.module.app;

import android.os.Environment;

import com.module.app.base.BaseApplication;

import java.io.File;

/**
 * 描述：应用程序对外提供配置信息，全局的定义和定制
 */
public final class AppConfig {
    private AppConfig(){
    }

    /**
     * Read during class initialization, so the first access to any AppConfig member calls
     * BaseApplication.getInstance(). The path constants below are built from this value.
     */
    private static String APP_PACKAGE_NAME = BaseApplication.getInstance().getPackageName();

    // 模块路由动画，-1 表示不使用动画
    public static final int ROUTER_ANIM_ENTER = -1;
    public static final int ROUTER_ANIM_EXIT = -1;

    // 离线缓存sp名字：表示缓存文件的名称
    public static final String CACHE_SP_NAME = "config";

    // 离线图片缓存配置：缓存目录的类型，图片加载时候占位图和错误加载图
    public static final String CACHE_DISK_DIR = "cache";

    public static final int IL_ERROR_RES = -1;

    public static final int IL_LOADING_RES = -1;

    // 默认头像文件路径，默认文件路径apk
    public static final String APP_DEFAULT_IAMGE_NAME = "image";

    /**
     * Paths follow the pattern external storage, then package name, then subfolder, each joined by
     * File.separator. With package a.b this gives a path ending in a.b/image/.
     */
    public static final String APP_DEFAULT_IAMGE = Environment.getExternalStorageDirectory() + File.separator + APP_PACKAGE_NAME + File.separator +  APP_DEFAULT_IAMGE_NAME + File.separator;
    public static final String APP_DEFAULT_IAMGE_AVATAR = Environment.getExternalStorageDirectory() + File.separator + APP_PACKAGE_NAME + File.separator +  APP_DEFAULT_IAMGE_NAME + File.separator + "user_mine_avatar.jpg" + File.separator;

    public static final String APP_DEFAULT_APK = Environment.getExternalStorageDirectory() + File.separator + APP_PACKAGE_NAME + File.separator + "apk" + File.separator;
    /**
     * Full path of the package file, inside the apk folder given by APP_DEFAULT_APK.
     */
    public static final String APP_DEFAULT_PATH = Environment.getExternalStorageDirectory() + File.separator + APP_PACKAGE_NAME + File.separator + "apk" + File.separator + "auction.apk";

    // RxPermission日志控制台开关
    public static final boolean RX_PERMISSIONS_LOG = true;


    /**
     * 功能描述：内容类型，编码信息，应用程序平台
     */
    public static final String APP_MINE_TYPE = "text/html; charset=UTF-8";// 支持中文
    public static final String APP_FORMAT_CODE = "utf-8";// 默认
    public static final String APP_TARGET_OS = "android";// 默认


    /**
     * 功能描述：支持code
     */
    public static final String APP_CODE_ZERO = "0";// 默认
    public static final String APP_CODE_ONE = "1";// 默认


    /**
     * 功能描述：程序网络请求配置接口地址，跟接口目录方法名
     */
    public static final String APP_API_URL = "api_url";


    /**
     * 功能描述：标记用户登录状态键名称，通过请求头传递版本信息
     */
    public static final String HEADER_VERSION_KEY = "v";
    /**
     * Only the header names are defined here, not their values.
     */
    public static final String HEADER_LOGIN_KEY = "User-Session";
    public static final String HEADER_USER_UID = "uid";
    public static final String HEADER_USER_SID = "sid";
    public static final String HEADER_TARGET_KEY = "target";
    public static final String HEADER_CHANNEL_KEY = "channel";
    public static final String HEADER_DEVICE_KEY = "device-id";
    public static final String HEADER_TIME_KEY = "now-time";
    public static final String HEADER_SCREEN_KEY = "user-screen";
    public static final String HEADER_FIRST_INSTALL = "First-Install";


    /**
     * 功能描述：友盟渠道元数据键名，应用市场评分地址
     */
    public static final String KEY_META_DATA = "UMENG_CHANNEL";
    public static final String SET_MARKET_SCORE = "market://details?id=";
}
