/*
 * Registers the pay-module screens with Routers under auction.com URL patterns and short aliases,
 * in the same way as the other RouterMapping classes: one ExtraTypes with a null transfer map per
 * screen, shared by its URL and alias entries.
 */
package com.github.mzule.activityrouter.router;

import com.pay.app.ui.ConfirmOrderAct;
import com.pay.app.ui.PayOrderAct;
import com.pay.app.ui.RechargeAct;

import java.util.Map;

public final class RouterMapping_pay {
    public static final void map() {
        Map<String, String> map = null;
        ExtraTypes extraTypes = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/payconfirm/:goods_id/:ywid", ConfirmOrderAct.class, null, extraTypes);
        Routers.map("payconfirm", ConfirmOrderAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        // ':goods_id' appears in both the payconfirm and pay patterns, each time paired with a
        // different second placeholder.
        Routers.map("http://auction.com/pay/:goods_id/:goods_count", PayOrderAct.class, null, extraTypes);
        Routers.map("pay", PayOrderAct.class, null, extraTypes);
        map = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(map);
        Routers.map("http://auction.com/recharge", RechargeAct.class, null, extraTypes);
        Routers.map("recharge", RechargeAct.class, null, extraTypes);;
    }
}
