/*
 * Three callbacks each receive an activity and a target class; only the error callback also
 * receives the throwable.
 */
package com.module.app.router;

import android.app.Activity;

public interface RouterCallback {
    public abstract void onBefore(Activity activity, Class<?> clazz);

    public abstract void onNext(Activity activity, Class<?> clazz);

    public abstract void onError(Activity activity, Class<?> clazz, Throwable error);
}
