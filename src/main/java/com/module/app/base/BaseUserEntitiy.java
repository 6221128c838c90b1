/*
 * User session model in which a user counts as logged in when uid is non-empty. doLogin caches the
 * user in AppManager under USER_DATA, saves uid, sid and username to preferences, broadcasts
 * USER_ACTION_REFRESH and registers uid as a push alias. The static helpers read the cached user,
 * and doLogout removes the alias, the cache entry and the stored data.
 */
package com.module.app.base;

import android.text.TextUtils;

import com.module.app.AppManager;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.module.app.log.LogUtils;

import org.json.JSONException;

public class BaseUserEntitiy implements BaseEntity {
  public static final String USER_DATA = "USER_DATA";
  public static final String USER_ACTION_REFRESH = "USER_ACTION_REFRESH";


  public String uid;
  public String username;
  public String sid;

  private boolean isOnline = false;

  private boolean islogin() {
    return !TextUtils.isEmpty(uid);
  }

  public boolean isOnline() {
    return isOnline;
  }

  public void doOnline() {
    // isOnline becomes true only after doLogin succeeds.
    if (doLogin()) {
      isOnline = true;
    }
  }

  /**
   * 调用用户登录处理事件
   *
   * @return 执行结果
   */
  public boolean doLogin() {
    boolean result = false;
    // Null or empty uid logs an error and returns false, with nothing stored.
    if (!islogin()) {
      LogUtils.e("User isn't login!");
    } else {
      /* 存储用户信息 */
      setCurUser(this);
      AppPreferencesHelper.saveUserData(uid, sid, username);
      AppManager.sendBroadcast(USER_ACTION_REFRESH);
      // Needs BaseApplication.onCreate to have run and its push agent to be set.
      BaseApplication.getInstance().addPushAlias(uid);
      LogUtils.d("User doLogin()");
      result = true;
    }
    return result;
  }

  public static void setCurUser(BaseUserEntitiy user) {
    if (user != null) {
      AppManager.putCacheMap(USER_DATA, user);
    }
  }

  /**
   * 获取当前用户信息
   */
  public static BaseUserEntitiy getCurUser() {
    Object cached = AppManager.getCacheMap(USER_DATA);
    if (cached != null && cached instanceof BaseUserEntitiy) {
      return (BaseUserEntitiy) cached;
    }
    // Never returns null: with no cached user it returns a fresh instance whose uid is null.
    return new BaseUserEntitiy();
  }

  public static boolean isLogin() {
    boolean result = false;
    Object cached = AppManager.getCacheMap(BaseUserEntitiy.USER_DATA);
    if (cached != null && cached instanceof BaseUserEntitiy) {
      BaseUserEntitiy uinfo = (BaseUserEntitiy) cached;
      result = uinfo.islogin();
    }
    return result;
  }

  /**
   * 退出登录执行的代码
   */
  public static void doLogout() {
    // The uid is read before the cache entry is removed; afterwards getCurUser would return a
    // blank user with a null uid.
    BaseApplication.getInstance().removePushAlias(BaseUserEntitiy.getCurUser().uid);
    AppManager.removeCacheMap(USER_DATA);
    AppPreferencesHelper.removeUserData();
  }

  @Override
  public void fromJson(String json) throws JSONException {

  }
}
