// Stand-in for the UMeng share SDK (not served by any registry): share options. The stand-in
// authorizes on every request anyway, so there is nothing to keep.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
