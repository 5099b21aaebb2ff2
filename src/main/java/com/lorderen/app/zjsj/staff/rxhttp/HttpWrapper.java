/*
 * Gives the app one shared access point to its five endpoint groups (login, test, home, message
 * and config). The private constructor creates all five together, and getters hand them out, so
 * callers reach every request through getInstance().
 */
package com.lorderen.app.zjsj.staff.rxhttp;

import com.lorderen.app.zjsj.staff.rxhttp.api.API_Config;
import com.lorderen.app.zjsj.staff.rxhttp.api.API_HOME;
import com.lorderen.app.zjsj.staff.rxhttp.api.API_Login;
import com.lorderen.app.zjsj.staff.rxhttp.api.API_MSG;
import com.lorderen.app.zjsj.staff.rxhttp.api.API_Test;

public class HttpWrapper {
    private API_Login api_login;
    private API_Test api_test;
    private API_HOME api_home;
    private API_MSG api_msg;
    private API_Config api_config;

    private HttpWrapper(){
        api_login = new API_Login();
        api_test = new API_Test();
        api_home = new API_HOME();
        api_msg = new API_MSG();
        api_config = new API_Config();
    }

    /**
     * The JVM initialises this holder only when getInstance first reads INSTANCE. So the wrapper
     * and its five API objects are built lazily and exactly once, even under concurrent first
     * calls.
     */
    private static class HttpWrapperInstance{
        private static final HttpWrapper INSTANCE = new HttpWrapper();
    }

    public static HttpWrapper getInstance(){
        return HttpWrapperInstance.INSTANCE;
    }

    public API_Test getApi_test() {
        return api_test;
    }

    public API_Login getApi_login() {
        return api_login;
    }

    public API_HOME getApi_home() {
        return api_home;
    }

    public API_MSG getApi_msg() {
        return api_msg;
    }

    public API_Config getApi_config() {
        return api_config;
    }
}
