/*
 * Process-wide event bus built on one RxBus that wraps a serialized PublishProcessor. post pushes
 * an event only to the subscribers present at that moment, and subscribers get a typed stream
 * through toFlowable. Earlier events are never replayed, and postSticky does exactly what post
 * does.
 */
package com.module.app.event;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 描述：基于RxJava的事件总线，事件在发送线程上分发
 */
public final class BusProvider {

    private static final RxBus mBus = new RxBus();

    private BusProvider() {
    }

    public static RxBus getBus() {
        return mBus;
    }

    public static final class RxBus implements IBus {

        /**
         * toSerialized lets post be called from several threads at once without breaking the
         * processor's one-at-a-time onNext rule.
         */
        private final FlowableProcessor<Object> mProcessor = PublishProcessor.create().toSerialized();

        private RxBus() {
        }

        /**
         * 订阅者通过toFlowable自行订阅，注册与注销无需处理
         */
        @Override
        public void register(Object object) {
        }

        @Override
        public void unregister(Object object) {
        }

        @Override
        public void unregisterAll() {
        }

        @Override
        public void post(IEvent event) {
            mProcessor.onNext(event);
        }

        @Override
        public void postSticky(IEvent event) {
            // No sticky buffer is kept: a subscriber that arrives after this call does not receive
            // the event.
            post(event);
        }

        public <T> Flowable<T> toFlowable(Class<T> eventType) {
            // ofType filters and casts, so subscribing to a supertype also delivers events of its
            // subclasses.
            return mProcessor.ofType(eventType);
        }
    }
}
