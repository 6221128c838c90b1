/*
 * Base Android application that stores itself as a static instance and then, in onCreate, sets up
 * the app context, image loader, logging and analytics. After that it calls the subclass hooks in
 * a fixed order: app, push, user, then third-party setup. Subclasses must assign mPushAgent before
 * addPushAlias or removePushAlias is called, because both use it without a null check. The
 * ifAppear flag is only changed through appAppear and appDisappear.
 */
package com.module.app.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import com.module.app.AppManager;
import com.module.app.imageloader.ILFactory;
import com.module.app.log.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

@SuppressLint("ObsoleteSdkInt")
public abstract class BaseApplication extends Application {

  private final static String KEY_PUSH_ALIAS = "BAIDU";

  protected PushAgent mPushAgent;
  public static boolean sIsAtLeastGB = false;

  @SuppressLint("StaticFieldLeak")
  private static BaseApplication mApp = null;

  static {
    // Evaluated once when the class loads: API level 9 or higher sets the flag.
    if (Build.VERSION.SDK_INT >= 9) {
      sIsAtLeastGB = true;
    }
  }

  public static BaseApplication getInstance() {
    return mApp;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned before any other setup, so getInstance works for code run from the hooks below;
    // before onCreate it returns null.
    mApp = this;
    AppManager.initContext(this);
    ILFactory.getLoader().init(this);
    initLog();
    initUMAnalytics();

    // initPush runs before initUser, so a push agent set in initPush already exists for alias
    // calls made during initUser.
    initApp();
    initPush();
    initUser();
    initThird();
  }

  private void initLog() {
    LogUtils.init(isDebug());
    // Only debug and error logging stay enabled; verbose, warn and info are switched off after
    // init.
    LogUtils.allowV = false;
    LogUtils.allowD = true;
    LogUtils.allowE = true;
    LogUtils.allowW = false;
    LogUtils.allowI = false;
  }

  private void initUMAnalytics() {
    MobclickAgent.setDebugMode(false);
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
  }

  private boolean ifAppear = false;

  public void appDisappear() {
    this.ifAppear = false;
  }

  public void appAppear() {
    this.ifAppear = true;
  }

  public boolean ifAppear() {
    return this.ifAppear;
  }

  protected abstract void initUser();

  protected abstract void initApp();

  protected abstract void initThird();

  protected abstract void initPush();

  protected abstract boolean isDebug();

  public void addPushAlias(String uid) {
    // Binds uid under the fixed alias type KEY_PUSH_ALIAS; the callback only writes a log line.
    mPushAgent.addAlias(uid, KEY_PUSH_ALIAS, new UTrack.ICallBack() {

      @Override
      public void onMessage(boolean isSuccess, String message) {
        LogUtils.d("=========add uid success=========");
      }
    });
  }

  public void removePushAlias(String uid) {
    mPushAgent.removeAlias(uid, KEY_PUSH_ALIAS, new UTrack.ICallBack() {

      @Override
      public void onMessage(boolean isSuccess, String message) {
        LogUtils.d("=========remove uid success=========");
      }
    });
  }
}
