/*
 * Application subclass that sets up global libraries and keeps app-wide state. onCreate stores the
 * instance in a static field, configures URLs, dialogs and title bars, and registers lifecycle
 * callbacks. The rest of the SDK setup, in init, runs only once a stored privacy-consent flag is
 * true. The callbacks keep a list of live activities and a count of started activities, used to
 * detect when the app returns to the foreground, which is where update checking and push start.
 * Permissions are stored as a JSON string in shared preferences and parsed lazily into a map keyed
 * by resource URL.
 */
package com.lorderen.app.zjsj.staff;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.parser.ParserConfig;
import com.lorderen.app.zjsj.staff.jpush.JiGuangPushUtil;
import com.lorderen.app.zjsj.staff.model.PermissionBean;
import com.lorderen.app.zjsj.staff.rxhttp.RxHttpManager;
import com.lorderen.app.zjsj.staff.rxhttp.Url;
import com.lorderen.app.zjsj.staff.test.TestMainActivity;
import com.lorderen.app.zjsj.staff.update.XUpdateManager;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.hjq.bar.style.LightBarStyle;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.IOSStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import tech.linjiang.pandora.Pandora;
import tech.linjiang.pandora.function.IFunc;

public class BDApplication extends Application {
    /**
     * Maps each child resourceUrl under the top-level "app" permission entry to that child's own
     * children; only initPermission fills it, and it stays empty when nothing usable is stored.
     */
    private Map<String, List<PermissionBean>> permissionMap = new HashMap<>();

    /**
     * Stores the raw permission JSON (the true flag asks for a synchronous commit) and rebuilds
     * the map at once, so the next getPermission call sees the new set.
     */
    public void setPermission(String permission) {
        SPUtils.getInstance().put("permission", permission, true);
        initPermission();
    }

    @NonNull
    public List<PermissionBean> getPermission(@NonNull String resourceUrl) {
        // An empty map triggers a rebuild, so when nothing is stored, or no "app" entry exists,
        // every call parses the preferences again.
        if (permissionMap.isEmpty()) {
            initPermission();
        }
        List<PermissionBean> result = permissionMap.get(resourceUrl);
        // A missing key, or a key stored with null children, yields a fresh empty list, so callers
        // never get null; changes made to that fresh list are not kept.
        return result == null ? new ArrayList<>() : result;
    }

    private void initPermission() {
        // Clearing first drops stale entries even when the stored string is empty and the method
        // returns early.
        permissionMap.clear();
        String permission = SPUtils.getInstance().getString("permission");
        if (StringUtil.isEmpty(permission)) return;
        Map<String, List<PermissionBean>> orgMap = new HashMap<>();
        //获取目录权限
        try {
            // A malformed array or entry throws into the empty catch; entries parsed before the
            // failure stay in orgMap and are still used, and a later entry with the same
            // resourceUrl overwrites an earlier one.
            JSONArray jsonArray = new JSONArray(permission);
            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonStr = jsonArray.getString(i);
                PermissionBean bean = GsonUtils.fromJson(jsonStr, PermissionBean.class);
                orgMap.put(bean.getResourceUrl(), bean.getChildren());
            }
        } catch (Exception e) {
        }
        //获取APP权限属性
        List<PermissionBean> appPermissionList = orgMap.get("app");
        // Example: stored
        // [{"resourceUrl":"app","children":[{"resourceUrl":"order","children":[A,B]}]},{"resourceUrl":"web",...}]
        // gives orgMap keys app and web, then realMap {order=[A,B]}; the web entry is dropped
        // because only the children of app are kept.
        Map<String, List<PermissionBean>> realMap = new HashMap<>();
        if (appPermissionList != null && !appPermissionList.isEmpty()) {
            for (PermissionBean bean : appPermissionList) {
                realMap.put(bean.getResourceUrl(), bean.getChildren());
            }
        }
        permissionMap.putAll(realMap);
    }

    /**
     * Set in onCreate; getApplication returns null if it is called before that.
     */
    protected static BDApplication mApplication;

    public static BDApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls below, so getApplication is non-null for the rest of
        // onCreate.
        mApplication = this;
        initBaseUrl();
        initDialogX();
        initTitleBar();
        //监听activity生命周期
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Without the stored PrivacyIsAgree flag, init is skipped and push authorization is only
        // set to false, so init has to be run separately once consent is recorded.
        if (SPUtils.getInstance().getBoolean("PrivacyIsAgree")) {
            init();
        } else {
            JiGuangPushUtil.setAuth(this, false);
        }
    }

    public static Uri schemeData = null;

    /**
     * Called from the lifecycle callbacks; the list holds strong references until
     * onActivityDestroyed removes them.
     */
    public void addActivity(Activity activity) {
        mActivitys.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivitys.remove(activity);
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block registers these creators once, when the class loads; each default
            // header first sets the layout's primary colors to white and black, then returns a
            // MaterialHeader.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.black);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Each default footer is a ClassicsFooter with drawable size 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void initBaseUrl() {
        Url.init();
    }


    /**
     * Runs the SDK setup in this order: HTTP client, update manager, debug tool, push SDK
     * initialization followed by enabling push authorization, crash handler, then fastjson safe
     * mode, which turns off autoType deserialization for the whole process.
     */
    public void init() {
        initRpc();
        XUpdateManager.init(this);
        initPandora();
        JiGuangPushUtil.initSDK(BDApplication.this);
        JiGuangPushUtil.setAuth(this, true);
        CrashHandler.getInstance().init(this);
        ParserConfig.getGlobalInstance().setSafeMode(true);
    }

    private void initDialogX() {
        DialogX.init(this);
        DialogX.globalStyle = new IOSStyle();
    }

    private void initRpc( ) {
        RxHttpManager.init();
    }


    private void initTitleBar() {
        TitleBar.setDefaultStyle(new LightBarStyle());
    }

    /**
     * Number of started activities not yet stopped; a change up from 0 marks entry to the
     * foreground, and a drop back to 0 marks going to the background.
     */
    private int activityAount = 0;
    /**
     * Instance field initializers run before onCreate, so this object and the mActivitys list
     * declared at the bottom both exist by the time it is registered.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first start after the count reaches 0 does the foreground work.
            if (activityAount == 0) {
                Log.i("BDApplication", "APP重新进入前台");
                // With the splash screen on top, no update check runs here and checkUpdate is
                // stored as true; from any other screen, checkUpdate is stored as false and an
                // update check runs against the top activity.
                if (ActivityUtils.getTopActivity() instanceof SplashActivity) {
                    SPUtils.getInstance().put("checkUpdate", true, true);
                } else {
                    SPUtils.getInstance().put("checkUpdate", false, true);
                    XUpdateManager.update(ActivityUtils.getTopActivity());
                }
                // Push is started on every return to the foreground, not only on the first launch.
                JiGuangPushUtil.startPush(activity);
            }
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {


        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamping at 0 keeps an unmatched stop from driving the count negative, which would
            // stop the next start from being seen as a return to the foreground.
            activityAount--;
            if (activityAount < 0) {
                activityAount = 0;
            }
            if (activityAount == 0) {
                Log.i("BDApplication", "APP进入后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the destroyed activity so the list does not keep holding it.
            removeActivity(activity);
        }
    };

    private void initPandora() {
        // Adds an entry to the Pandora debug tool that opens TestMainActivity; its onClick returns
        // false.
        Pandora.get().addFunction(new IFunc() {
            @Override
            public boolean onClick() {
                ActivityUtils.startActivity(TestMainActivity.class);
                return false;
            }

            @Override
            public int getIcon() {
                return R.mipmap.ic_launcher;
            }

            @NonNull
            @Override
            public String getName() {
                return "APP调试页";
            }
        });
    }


    /**
     * Activities created and not yet destroyed, in creation order.
     */
    private List<Activity> mActivitys = new ArrayList<>();
}
