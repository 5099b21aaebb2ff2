/*
 * Builds the app debugging screen: a ViewPager2 of five test fragments with a MagicIndicator tab
 * strip. Titles and fragments are kept in two lists whose positions must match, because tab i is
 * labelled with title i and the pager shows fragment i. initView must have stored viewPager2
 * before initData builds the pager and indicator adapters.
 */
package com.lorderen.app.zjsj.staff.test;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.base.adapter.BaseFragmentStateAdapter;
import com.lorderen.app.zjsj.staff.databinding.ActivityAppTestBinding;
import com.lorderen.app.zjsj.staff.widget.pagerindicator.LineNavigatorAdapter;
import com.lorderen.app.zjsj.staff.widget.pagerindicator.ViewPager2Helper;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TestMainActivity extends BaseMVCActivity {

    /**
     * Index-aligned with fragmentList, so a new tab needs an entry at the same position in both
     * lists.
     */
    private List<String> fragmentListTitle;
    private List<Fragment> fragmentList;
    private ViewPager2 viewPager2;
    private ActivityAppTestBinding layout;

    @Override
    protected ViewBinding getViewBinding() {
        layout = ActivityAppTestBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("APP调试页面");
        viewPager2 = layout.vp2;
    }


    @Override
    protected void initData() {
        fragmentListTitle = new ArrayList<>();
        fragmentListTitle.add("UI组件");
        fragmentListTitle.add("RPC接口");
        fragmentListTitle.add("H5容器");
        fragmentListTitle.add("业务相关");
        fragmentListTitle.add("BannerView");

        fragmentList = new ArrayList<>();
        fragmentList.add(new TestUIFragment());
        fragmentList.add(new TestAPIFragment());
        fragmentList.add(new TestH5Fragment());
        fragmentList.add(new TestBusinessFragment());
        fragmentList.add(new TestBannerFragment());

        initVpAdapter();
        initIndicatorAdapter();
    }


    @Override
    protected TitleBar getTitleBar() {
        return layout.includeTitleBar.titleBar;
    }

    /**
     * Returns the view with id statePageView as this screen's multi-state view for the base class.
     */
    @Override
    public View getMultiStateView() {
        return findViewById(R.id.statePageView);
    }

    private void initVpAdapter() {
        BaseFragmentStateAdapter fsa = new BaseFragmentStateAdapter(getSupportFragmentManager(),
                getLifecycle(),
                fragmentList
        );

        // With five pages and a limit of five, every other page is always within range of the
        // current one, so all five fragments are kept rather than recreated as tabs change.
        viewPager2.setOffscreenPageLimit(fragmentList.size());
        viewPager2.setAdapter(fsa);
    }

    private void initIndicatorAdapter() {
        MagicIndicator magicIndicator = layout.magicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // The navigator is given the title list and the pager those titles label.
        commonNavigator.setAdapter(new LineNavigatorAdapter(fragmentListTitle, viewPager2));
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so the tab strip and the shown page follow each other.
        ViewPager2Helper.bind(magicIndicator, viewPager2);
    }

}
