// Stand-in for the UMeng push SDK (not served by any registry): a delivered push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public Map<String, String> extra;
}
