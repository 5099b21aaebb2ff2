// Stand-in for JCore (the JPush core, not served here): records whether the user allowed the SDK to
// collect device data.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
