/*
 * Shows the app's four main tabs in a ViewPager2 that an EasyNavigationBar drives; SplashActivity
 * opens it for logged-in users. initView creates the four fragments in a fixed order and gives
 * them to the pager adapter. It then binds the navigation bar to the pager and reads the link that
 * SplashActivity stored in BDApplication.schemeData. Shared preferences hold two one-shot flags:
 * whether the permission prompt has run before, and whether an update check is pending. Tab
 * position is shared by the fragment list, the bar's title and icon arrays, the status-bar switch
 * and the hint dot, so all of them must keep the same order.
 */
package com.lorderen.app.zjsj.staff;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.base.adapter.BaseFragmentStateAdapter;
import com.lorderen.app.zjsj.staff.databinding.ActivityMainBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.ui.home.HomeFragment;
import com.lorderen.app.zjsj.staff.ui.mine.MineFragment;
import com.lorderen.app.zjsj.staff.ui.msg.MsgCenterFragment;
import com.lorderen.app.zjsj.staff.ui.work.WorkbenchFragment;
import com.lorderen.app.zjsj.staff.update.XUpdateManager;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseMVCActivity {


    private HomeFragment homeFragment;
    private WorkbenchFragment workbenchFragment;
    private MsgCenterFragment msgCenterFragment;
    private MineFragment mineFragment;



    /**
     * List index equals tab position: 0 home, 1 workbench, 2 message center, 3 mine. The pager
     * adapter is built over this same list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager2 viewPager2;
    private EasyNavigationBar navigationBar;
    /**
     * True only on a launch where the "isLoadMainPermission" flag was still unset.
     */
    private boolean isNeedGrantPermission;
    /**
     * Assigned in getViewBinding; initView reads its children, so the binding must exist before
     * initView runs.
     */
    private ActivityMainBinding layout;


    @Override
    protected ViewBinding getViewBinding() {
        // Returns the binding to the base class and keeps a typed reference for this activity in
        // one step.
        return layout = ActivityMainBinding.inflate(getLayoutInflater());
    }
    @Override
    protected void initView() {

        // One-shot flag. On a first launch the default false makes isNeedGrantPermission true and
        // writes true with commit, so every later launch reads true and gets false.
        boolean isLoad = SPUtils.getInstance().getBoolean("isLoadMainPermission",false);
        isNeedGrantPermission = !isLoad;
        if (!isLoad) {
            SPUtils.getInstance().put("isLoadMainPermission", true, true);
        }
        viewPager2=layout.viewpager2;
        navigationBar=layout.navigationBar;
        homeFragment = new HomeFragment();
        fragmentList.add(homeFragment);
        workbenchFragment = new WorkbenchFragment();
        fragmentList.add(workbenchFragment);
        msgCenterFragment = new MsgCenterFragment();
        fragmentList.add(msgCenterFragment);
        mineFragment = new MineFragment();
        fragmentList.add(mineFragment);
        // Positions 0 to 3 of the adapter follow the order in which the fragments were added
        // above.
        BaseFragmentStateAdapter baseFragmentStateAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),getLifecycle(),fragmentList);
        //设置预加载页面 -- 避免切换tab时出现刷新页面
        viewPager2.setOffscreenPageLimit(fragmentList.size());
        viewPager2.setAdapter(baseFragmentStateAdapter);
        // Swiping is off, so pages change only through the navigation bar, where onTabSelectEvent
        // sets the status-bar colour for each tab.
        viewPager2.setUserInputEnabled(false);
        // Runs after the adapter is set, so the bar is bound to a pager that already holds all
        // four pages.
        intiNavigationBar();
        //处理从其它APP跳转
        schemeJump();

        // Pending flag that other code sets; it is cleared before the update starts, so one set
        // triggers only one check.
        if(SPUtils.getInstance().getBoolean("checkUpdate",false)){
            SPUtils.getInstance().put("checkUpdate", false, true);
            XUpdateManager.update(this);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-runs schemeJump, which reads the stored BDApplication.schemeData rather than the data
        // of this new intent.
        super.onNewIntent(intent);
        //处理从其它APP跳转
        schemeJump();
    }


    @Override
    protected void initData() {

        //获取用户协议
        getUserPolicy();
        //获取开屏广告
        getSplashAdvert();
        //请求所有权限
        requestAllPermission();


    }

    /**
     * 处理从其它APP跳转
     */
    private void schemeJump() {
        // Set by SplashActivity.saveScheme from the launching intent; null when the app was opened
        // without a link.
        Uri uri = BDApplication.schemeData;
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            int port = uri.getPort();
            // isEmpty runs first so a null scheme never reaches equals.
            // A link without a path (e.g. "myapp:home") has a null path, which switch cannot take.
            if (!TextUtils.isEmpty(scheme) && scheme.equals("myapp") && path != null) {
                // 暂无需要处理的跳转路径
                switch (path) {
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Time of the last back press that showed the exit tip; it starts at 0, so the first press
     * always shows the tip.
     */
    private long exitTime;
    private void intiNavigationBar() {
        // The title, normal-icon and selected-icon arrays are index-aligned with fragmentList, so
        // adding a tab needs an entry in each of the four.
        navigationBar.defaultSetting()
                .titleItems(
                        new String[]{
                                getString(R.string.tab_home),
                                getString(R.string.tab_work_sapce),
                                getString(R.string.tab_msg_center),
                                getString(R.string.tab_mine),
                        }
                )
                .normalIconItems(new int[]{
                        R.mipmap.main_tab_home_unclick,
                        R.mipmap.main_tab_work_unclick,
                        R.mipmap.main_tab_message_unclick,
                        R.mipmap.main_tab_mine_unclick
                })
                .selectIconItems(new int[]{
                        R.mipmap.main_tab_home_click,
                        R.mipmap.main_tab_work_click,
                        R.mipmap.main_tab_message_click,
                        R.mipmap.main_tab_mine_click
                })
                .setupWithViewPager(viewPager2)
                .iconSize(28)
                .tabTextSize(11)
                .textSizeType(TypedValue.COMPLEX_UNIT_DIP)
                .tabTextTop(0)
                .normalTextColor(getResources().getColor(R.color.un_selected_color))
                .selectTextColor(getResources().getColor(R.color.selected_color))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigationBackground(getResources().getColor(R.color.white))
                .hintPointSize(10)//设置消息提示小圆点的大小
                .hintPointTop(-5)//文本的顶部与小圆点的底部的间距
                .hintPointLeft(-6)//设置消息提示小圆点距离所属文本的左边的距离
                .setMsgPointColor(Color.parseColor("#FD6A50"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {

                        // Tabs 0 and 3 get a transparent status bar with false as the second
                        // argument; tabs 1 and 2 get white with true.
                        if (position == 0) {
                            setStatusBarColor(getResources().getColor(R.color.transparent),false);
                        }else if (position == 1) {
                            setStatusBarColor(getResources().getColor(R.color.white),true);
                        }else if(position==2){
                            setStatusBarColor(getResources().getColor(R.color.white),true);
                        } else if (position == 3) {
                            setStatusBarColor(getResources().getColor(R.color.transparent),false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {

                        return false;
                    }
                })
                .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                    @Override
                    public void onTabLoadCompleteEvent() {
                    }
                })
                .build();
    }


    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A positive message count shows the hint dot on position 1, and a count of zero or less
        // hides it.
        if (event instanceof EventMessage.navigationUpdate){
            int msgCount = ((EventMessage.navigationUpdate) event).msgCount;
            navigationBar.setHintPoint(1, msgCount > 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with exitTime 0, a press at t shows the tip and stores t. A press at t+1500 is
        // within 2000 ms and exits, while a press at t+2500 shows the tip again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(getString(R.string.double_click_exit_app_tip));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 获取用户协议
     */
    private void getUserPolicy() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求所有权限
     */
    private void requestAllPermission() {

    }

    /**
     * 获取开屏广告
     */
    private void getSplashAdvert() {
    }

    @Override
    protected TitleBar getTitleBar() {
        // This screen gives the base class no TitleBar.
        return null;
    }
}
