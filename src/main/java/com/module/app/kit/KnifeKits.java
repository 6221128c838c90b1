/*
 * Routes ButterKnife binding to the overload matching the runtime type of the object, Activity,
 * Dialog or View, and returns Unbinder.EMPTY for anything else, so callers always hold an unbinder
 * they can pass to unbind.
 */
package com.module.app.kit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public final class KnifeKits {

    public static Unbinder bind(Object object) {
        if (object instanceof Activity) {
            return ButterKnife.bind((Activity) object);
        } else if (object instanceof Dialog) {
            return ButterKnife.bind((Dialog) object);
        } else if (object instanceof View) {
            return ButterKnife.bind((View) object);
        } else {
            return Unbinder.EMPTY;
        }
    }

    /**
     * Binds the target's fields from the views of source; only the type of source selects the
     * overload.
     */
    public static Unbinder bind(Object target, Object source) {
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        } else if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        } else {
            return Unbinder.EMPTY;
        }
    }

    /**
     * EMPTY is skipped, but null is not, so callers must pass a value returned by bind.
     */
    public static void unbind(Unbinder unbinder) {
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
