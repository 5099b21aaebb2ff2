// Stand-in for JCore (the JPush core, not served here): takes whether the user allowed the SDK to
// collect device data; nothing here collects any, so the answer is not kept.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean isAuth) {
    }
}
