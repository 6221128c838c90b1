// Stand-in for the UMeng push SDK (not served by any registry): the alias callback type.
package com.umeng.message;

public interface UTrack {

    interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
