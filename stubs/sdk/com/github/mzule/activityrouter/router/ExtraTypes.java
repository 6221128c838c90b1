// Stand-in for ActivityRouter (not served by any registry): per-route extra settings; the
// transfer map renames a path parameter before it becomes an extra.
package com.github.mzule.activityrouter.router;

import java.util.Map;

public class ExtraTypes {
    private Map<String, String> mTransfer;

    public void setTransfer(Map<String, String> transfer) {
        mTransfer = transfer;
    }

    String transfer(String name) {
        String to = mTransfer == null ? null : mTransfer.get(name);
        return to == null ? name : to;
    }
}
