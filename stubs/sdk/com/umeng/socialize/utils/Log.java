// Stand-in for the UMeng share SDK (not served by any registry): its log switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = true;
}
