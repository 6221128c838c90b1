/*
 * Adds nothing to the inherited Weibo share callback activity behaviour.
 */
package com.mivevio.app;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
