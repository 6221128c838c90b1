// Stand-in for the UMeng share SDK (not served by any registry): the Weibo share callback screen.
// Nothing is shared to Weibo, so there is no result to take; it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
