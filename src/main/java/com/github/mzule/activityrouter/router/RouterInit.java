/*
 * Fills the route table by calling each module's mapping class's map method in a fixed order.
 */
package com.github.mzule.activityrouter.router;

public final class RouterInit {
    public static final void init() {
        RouterMapping_app.map();
        RouterMapping_login.map();
        RouterMapping_main.map();
        RouterMapping_pay.map();
    }
}
