/*
 * Bus event whose tag is the integer type passed to its constructor.
 */
package com.main.app.bus;

import com.module.app.event.IBus;

public class SortsEvent implements IBus.IEvent<Integer> {

    private int mType = 0;

    public SortsEvent(int type) {mType = type;}

    @Override
    public Integer getTag() {
        return mType;
    }
}
