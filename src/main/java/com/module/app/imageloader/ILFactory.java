/*
 * Creates a GlideLoader on the first getLoader call and returns that same instance afterwards as
 * the app's ILoader.
 */
package com.module.app.imageloader;

public final class ILFactory {

    private static ILoader mLoader;

    private ILFactory() {
    }

    public static ILoader getLoader() {
        if (mLoader == null) {
            mLoader = new GlideLoader();
        }
        return mLoader;
    }
}
