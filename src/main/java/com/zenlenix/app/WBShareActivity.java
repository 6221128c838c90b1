package com.zenlenix.app;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享类
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
