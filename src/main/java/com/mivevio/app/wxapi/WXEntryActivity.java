/*
 * Adds nothing to the inherited WeChat callback activity behaviour.
 */
package com.mivevio.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
