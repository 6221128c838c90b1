/*
 * Marks this empty class as module pay for the activityrouter annotation.
 */
package com.pay.app;

import com.github.mzule.activityrouter.annotation.Module;

@Module({"pay"})
public class ModulePay {
}
