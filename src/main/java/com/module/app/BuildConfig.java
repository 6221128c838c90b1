package com.module.app;

/**
 * 功能描述：构建配置，接口地址，工程名称，版本号
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.module.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "1.0.6";
  // Fields from default config.
  public static final String API_URL = "http://api.example";
  public static final String APP_AGENT = ",auction_android/";
  public static final String AIP_MOSAIC_URL = "/home/m?&act=";
}
