// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}
