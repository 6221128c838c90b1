/*
 * Event bus contract: objects register to receive posted events, plain or sticky, each with a
 * typed tag.
 */
package com.module.app.event;

public interface IBus {

    void register(Object object);

    void unregister(Object object);

    void unregisterAll();

    void post(IEvent event);

    void postSticky(IEvent event);

    interface IEvent<T> {

        T getTag();

    }
}
