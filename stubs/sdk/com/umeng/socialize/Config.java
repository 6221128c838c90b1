// Stand-in for the UMeng share SDK (not served by any registry): its debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
