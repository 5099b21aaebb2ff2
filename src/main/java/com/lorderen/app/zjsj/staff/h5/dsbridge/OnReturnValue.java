/*
 * Callback type whose generic argument, read by reflection from the implementing class, decides
 * which conversion is applied before onValue.
 */
package com.lorderen.app.zjsj.staff.h5.dsbridge;

/**
 * Receives the answer of a page handler called with {@link BSWebView#callHandler}; it is delivered
 * on the main thread, converted to T when T is String or Boolean.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
