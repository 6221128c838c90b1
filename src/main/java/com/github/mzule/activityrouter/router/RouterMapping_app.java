/*
 * Route mapping for the app module, called from RouterInit.init.
 */
package com.github.mzule.activityrouter.router;

/**
 * The app module has no @Router activity, so it maps nothing.
 */
public final class RouterMapping_app {
    public static final void map() {
    }
}
