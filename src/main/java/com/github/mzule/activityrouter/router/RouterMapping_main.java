/*
 * Registers the six main-module screens with Routers. Each screen is entered twice: once as an
 * auction.com URL pattern whose ':name' segments are path placeholders, and once as a bare alias.
 * A fresh ExtraTypes is built per screen and shared by its pair of entries. Resetting map to null
 * before each screen leaves every transfer map null.
 */
package com.github.mzule.activityrouter.router;

import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.MyAuctionAct;
import com.main.app.ui.MySunAct;
import com.main.app.ui.PersonAct;
import com.main.app.ui.SetAct;
import com.main.app.ui.SunAct;

import java.util.Map;

public final class RouterMapping_main {
    public static final void map() {
        Map<String, String> map = null;
        ExtraTypes extraTypes = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        // The details pattern carries two placeholders, ':id' and ':ygpid', so a matching URL
        // needs both segments.
        Routers.map("http://auction.com/details/:id/:ygpid", AuctionDetailsAct.class, null, extraTypes);
        Routers.map("auctiondetails", AuctionDetailsAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/myauction/:position", MyAuctionAct.class, null, extraTypes);
        Routers.map("myauction", MyAuctionAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/mysun/:sun_type", MySunAct.class, null, extraTypes);
        Routers.map("mysun", MySunAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        // The person and set patterns take no placeholders.
        Routers.map("http://auction.com/person", PersonAct.class, null, extraTypes);
        Routers.map("person", PersonAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/set", SetAct.class, null, extraTypes);
        Routers.map("set", SetAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        // The sun pattern takes ':order_id' and ':is_edit' segments.
        Routers.map("http://auction.com/sun/:order_id/:is_edit", SunAct.class, null, extraTypes);
        Routers.map("sun", SunAct.class, null, extraTypes);;
    }
}
