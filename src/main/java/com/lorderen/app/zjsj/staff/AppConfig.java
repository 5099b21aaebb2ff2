/*
 * Holds a single public, mutable, static application identifier string.
 */
package com.lorderen.app.zjsj.staff;

public class AppConfig {
    public static String DD_APPID = "YOUR_DD_APP_ID";
}
