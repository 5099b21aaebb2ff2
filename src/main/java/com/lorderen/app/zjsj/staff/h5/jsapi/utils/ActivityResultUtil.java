/*
 * Keeps one shared instance that holds the latest scan callback and the latest location callback,
 * so an activity started elsewhere can send its JSON result back to whoever registered it. Each
 * setter replaces the callback stored before it, and each getter returns null until its setter has
 * run.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils;

import com.lorderen.app.zjsj.staff.h5.jsapi.utils.map.LocationResultInterface;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.qroce.ScanResultInterface;

public class ActivityResultUtil {
    private static ActivityResultUtil instance;

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static ActivityResultUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityResultUtil.class) {
                if (instance == null) {
                    instance = new ActivityResultUtil();
                }
            }
        }
        return instance;
    }

    private ScanResultInterface scanResultInterface;

    public void setScanResultInterface(ScanResultInterface scanResultInterface) {
        this.scanResultInterface = scanResultInterface;
    }

    public ScanResultInterface getScanResultInterface() {
        return this.scanResultInterface;
    }

    private LocationResultInterface locationResultInterface;

    public void setLocationResultInterface(LocationResultInterface locationResultInterface) {
        this.locationResultInterface = locationResultInterface;
    }

    public LocationResultInterface getLocationResultInterface() {
        return locationResultInterface;
    }
}
