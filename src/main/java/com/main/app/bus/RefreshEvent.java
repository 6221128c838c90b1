/*
 * Bus event with no payload; its tag is always zero.
 */
package com.main.app.bus;

import com.module.app.event.IBus;

/**
 * desc   : 刷新事件
 */

public class RefreshEvent implements IBus.IEvent<Integer> {

    @Override
    public Integer getTag() {
        return 0;
    }
}
