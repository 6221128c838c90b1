package com.main.app;

import com.github.mzule.activityrouter.annotation.Module;

/**
 * desc   : Main模块类
 */
@Module("main")
public class ModuleMain {
}
