/*
 * Empty class whose @Module("app") annotation declares the "app" router module.
 */
package com.mivevio.app;

import com.github.mzule.activityrouter.annotation.Module;

@Module("app")
public class AppModule {
}
