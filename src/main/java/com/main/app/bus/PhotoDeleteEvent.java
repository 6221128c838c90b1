/*
 * Bus event carrying a position as its tag, stored as given without range checks.
 */
package com.main.app.bus;

import com.module.app.event.IBus;

public class PhotoDeleteEvent implements IBus.IEvent<Integer> {

    private int mPosition = 0;

    public PhotoDeleteEvent(int position) { mPosition = position; }

    @Override
    public Integer getTag() {
        return mPosition;
    }
}
