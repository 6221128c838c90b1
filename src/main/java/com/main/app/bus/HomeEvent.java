/*
 * Bus event whose tag is the integer type given at construction, boxed on return.
 */
package com.main.app.bus;

import com.module.app.event.IBus;

public class HomeEvent implements IBus.IEvent<Integer> {

    private int mType = 0;

    public HomeEvent(int type) { mType = type; }

    @Override
    public Integer getTag() {
        return mType;
    }
}
