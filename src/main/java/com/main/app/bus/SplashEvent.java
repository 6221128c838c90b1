/*
 * Bus event whose tag is the integer passed to the constructor, returned boxed.
 */
package com.main.app.bus;

import com.module.app.event.IBus;

public class SplashEvent implements IBus.IEvent<Integer> {

    private int mTag = 0;

    public SplashEvent(int tag) {
        mTag = tag;
    }


    @Override
    public Integer getTag() {
        return mTag;
    }
}
