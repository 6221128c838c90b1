/*
 * Registers the three login-module screens with Routers, each under an auction.com URL pattern and
 * under a short alias, so either form names the same activity. Each screen gets its own ExtraTypes
 * with a null transfer map, and that ExtraTypes is shared by the screen's two entries.
 */
package com.github.mzule.activityrouter.router;

import com.login.app.ui.LoginAct;
import com.login.app.ui.LoginOldAct;
import com.login.app.ui.SendVerifyAct;

import java.util.Map;

public final class RouterMapping_login {
    public static final void map() {
        Map<String, String> map = null;
        ExtraTypes extraTypes = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/login/:type", LoginAct.class, null, extraTypes);
        Routers.map("login", LoginAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/loginold", LoginOldAct.class, null, extraTypes);
        Routers.map("loginold", LoginOldAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        // LoginPresenter and LoginThirdPresenter build this URL from the phone and invite values
        // when verification succeeds.
        Routers.map("http://auction.com/sendverify/:phone/:invite", SendVerifyAct.class, null, extraTypes);
        Routers.map("sendverify", SendVerifyAct.class, null, extraTypes);;
    }
}
