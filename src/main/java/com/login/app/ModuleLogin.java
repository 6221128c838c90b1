/*
 * Names this module "login" for the router; RouterMapping_login registers its routes.
 */
package com.login.app;

import com.github.mzule.activityrouter.annotation.Module;

@Module("login")
public class ModuleLogin {
}
