/*
 * Builds the message centre: one tab and one list page per message category, with an unread badge
 * on each tab. initView fixes the category order, creates one list fragment per category and binds
 * the tab strip to the pager, so swiping and tapping stay in step. Unread counts are fetched on
 * the first load, on every later resume and whenever a list posts the refresh-counts event. Each
 * answer replaces the stored counts and names and rebuilds the tab titles. The read-all and clear
 * buttons act on the category of the page on screen, then tell every list to reload and fetch the
 * counts again.
 */
package com.lorderen.app.zjsj.staff.ui.msg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.adapter.BaseFragmentStateAdapter;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVCFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentMsgCenterBinding;
import com.lorderen.app.zjsj.staff.databinding.MainViewMsgTitleBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.model.MsgTabCountBean;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.ui.msg.list.MsgListFragment;
import com.lorderen.app.zjsj.staff.widget.pagerindicator.ViewPager2Helper;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 *     消息中心：每个消息分类一个标签（带未读数）和一页消息列表
 * </p>
 */
public class MsgCenterFragment extends BaseMVCFragment {

    /**
     * Set in getViewBinding. Every other method here reads its views through it.
     */
    private FragmentMsgCenterBinding layout;

    /**
     * Categories in tab order; the page at index i lists category i. The names are replaced by the
     * server's category names once the unread counts arrive.
     */
    private final List<String> categories = new ArrayList<>();
    /**
     * Maps a category key to its tab name. It starts with the local names from initView and takes
     * the server's non-empty names later.
     */
    private final Map<String, String> categoryNames = new HashMap<>();
    /**
     * Maps a category key to its unread count. It is rebuilt whole on each answer, so a category
     * that drops out of the answer falls back to 0 on its tab.
     */
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    /**
     * Holds the same order and size as categories, so page i shows category i.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Null until initView runs. loadUnreadCounts calls it, which is why count fetches outside
     * initData check isInitialized.
     */
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Set by initView. onResume reloads the counts only after the first showing, because the first
     * one loads them in initData.
     */
    private boolean isInitialized;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = FragmentMsgCenterBinding.inflate(inflater);
        return layout;
    }

    @Override
    protected void initView() {
        isInitialized = true;
        setStatusBarColor(getResources().getColor(R.color.white), true, layout.tvTitle);
        layout.tvTitle.setText(getString(R.string.tab_msg_center));

        // Both collections are cleared before they are filled, so another initView on the same
        // instance does not append duplicate tabs or pages.
        categories.clear();
        categories.add(Common.JPUSH_STAFF_WO);
        categories.add(Common.JPUSH_STAFF_SYSTEM);
        categoryNames.put(Common.JPUSH_STAFF_WO, "工单消息");
        categoryNames.put(Common.JPUSH_STAFF_SYSTEM, "系统通知");

        fragmentList.clear();
        for (String category : categories) {
            // Each page gets its category key, so a page and its tab always refer to the same
            // category.
            fragmentList.add(MsgListFragment.newInstance(category));
        }
        // Child fragments belong to this fragment, so the pager uses its child manager and
        // lifecycle, not the activity's.
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        layout.viewpager.setAdapter(adapter);

        // The navigator reads categories through the adapter, so it is set up only after the list
        // is filled.
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        navigatorAdapter = new MsgNavigatorAdapter();
        commonNavigator.setAdapter(navigatorAdapter);
        layout.llMsgTitle.setNavigator(commonNavigator);
        // The binding keeps the indicator in step with pager scrolling and selection. That is what
        // drives onEnter, onLeave and onSelected on the titles.
        ViewPager2Helper.bind(layout.llMsgTitle, layout.viewpager);

        layout.btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is looked up at tap time, so the button follows whichever page is
                // shown.
                readAllMsg(getCurrentCategory());
            }
        });
        layout.btnClearMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMsg(getCurrentCategory());
            }
        });
    }

    @Override
    protected void initData() {
        // First load of the counts. Later loads come from onResume and onEvent.
        getCategoryUnreadMessages();
    }

    @Override
    public void onResume() {
        // Sampled before the super call. On the first showing it is still false here, so only
        // initData fetches then.
        boolean showedBefore = isInitialized;
        super.onResume();
        // Counts may have changed while another tab was shown, e.g. by a push message.
        if (showedBefore) {
            getCategoryUnreadMessages();
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A list marked a message read, so the counts are fetched again.
        if (event instanceof EventMessage.getCategoryUnreadMessages) {
            // Before initView the navigator adapter does not exist, so an answer could not rebuild
            // the titles.
            if (isInitialized) {
                getCategoryUnreadMessages();
            }
        }
    }

    private String getCurrentCategory() {
        int index = layout.viewpager.getCurrentItem();
        // An out-of-range index falls back to the first category. For example, with two categories
        // an index of 2 returns the first one.
        if (index < 0 || index >= categories.size()) {
            index = 0;
        }
        return categories.get(index);
    }

    /**
     * 获取各分类未读数量
     */
    private void getCategoryUnreadMessages() {
        HttpWrapper.getInstance().getApi_msg().getCategoryUnreadMessages()
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<MsgTabCountBean>>(this, false) {
                    @Override
                    public void httpSuccess(List<MsgTabCountBean> result) {
                        loadUnreadCounts(result);
                    }
                });
    }

    /**
     * Categories missing from the answer count as 0.
     */
    private void loadUnreadCounts(List<MsgTabCountBean> result) {
        // Old counts are dropped before filling, so only this answer's categories keep a count.
        unreadCounts.clear();
        if (result != null) {
            for (MsgTabCountBean bean : result) {
                // Entries without a category key cannot be matched to a tab and are skipped.
                if (bean == null || bean.getCategory() == null) {
                    continue;
                }
                // A category the server returns that is not in categories is still stored, but no
                // tab shows it.
                unreadCounts.put(bean.getCategory(), bean.getUnReadNum());
                // An empty server name keeps the current name, such as the local default set in
                // initView.
                if (!TextUtils.isEmpty(bean.getCategoryName())) {
                    categoryNames.put(bean.getCategory(), bean.getCategoryName());
                }
            }
        }
        // Rebuilds the titles with the new names and counts.
        navigatorAdapter.notifyDataSetChanged();
    }

    /**
     * 当前分类全部标为已读
     */
    private void readAllMsg(String category) {
        HttpWrapper.getInstance().getApi_msg().readAllJPush(category)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void httpSuccess(String result) {
                        onMsgChanged();
                    }
                });
    }

    /**
     * 清空当前分类的消息
     */
    private void clearMsg(String category) {
        HttpWrapper.getInstance().getApi_msg().clearJPush(category)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void httpSuccess(String result) {
                        onMsgChanged();
                    }
                });
    }

    /**
     * After read-all or clear every list reloads from page 1 and the counts are fetched again.
     */
    private void onMsgChanged() {
        // The event goes to every list, not only the page on screen.
        EventBus.getDefault().post(new EventMessage.refreshMsgList());
        getCategoryUnreadMessages();
    }

    /**
     * One title per category (name and unread count) with a short line under the selected one;
     * tapping a title switches the page.
     */
    private class MsgNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // The tab count follows categories, matching the page count.
            return categories.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Titles are built fresh on each call, so notifyDataSetChanged recreates them from the
            // current names and counts.
            String category = categories.get(index);
            MsgTitleView titleView = new MsgTitleView(context);
            titleView.setName(categoryNames.get(category));
            Integer count = unreadCounts.get(category);
            // A category with no count from the server shows 0, which hides its badge.
            titleView.setCount(count == null ? 0 : count);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured per title, so each tap selects that title's own page.
                    layout.viewpager.setCurrentItem(index);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // Exact mode draws the line at the fixed width set below, not at the title's width. It
            // is 17dp long and 4dp high, with 2dp rounded ends, in the theme colour.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            indicator.setLineWidth(SizeUtils.dp2px(17));
            indicator.setLineHeight(SizeUtils.dp2px(4));
            indicator.setColors(ColorUtils.getColor(R.color.theme_color));
            return indicator;
        }

        @Override
        public float getTitleWeight(Context context, int index) {
            // The tabs share the row evenly.
            return 1.0f;
        }
    }

    /**
     * Tab title from main_view_msg_title: the category name, and the unread count in a badge that
     * is hidden at 0. The name fades to the theme colour and turns bold on the selected tab.
     */
    private static class MsgTitleView extends FrameLayout implements IPagerTitleView {
        private final MainViewMsgTitleBinding binding;
        private final int normalColor;
        private final int selectedColor;

        MsgTitleView(Context context) {
            super(context);
            // Inflated straight into this FrameLayout, so the binding root becomes its child.
            binding = MainViewMsgTitleBinding.inflate(LayoutInflater.from(context), this, true);
            // The name and badge sit in the middle of the tab's share of the row.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
            params.gravity = Gravity.CENTER;
            binding.getRoot().setLayoutParams(params);
            normalColor = ColorUtils.getColor(R.color.main_gray_font);
            selectedColor = ColorUtils.getColor(R.color.theme_color);
            // The name starts in the normal colour. onEnter and onLeave take over once the pager
            // scrolls.
            binding.tvName.setTextColor(normalColor);
        }

        void setName(String name) {
            binding.tvName.setText(name);
        }

        /**
         * More than 99 shows "99+".
         */
        void setCount(int count) {
            // For example, 5 shows "5" and 100 shows "99+". A count of 0 or less still sets the
            // text, but the next line hides the badge.
            binding.tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
            binding.tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            // The weight changes only on full selection, while the colour fades during the scroll.
            binding.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            binding.tvName.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            // As leavePercent goes from 0 to 1, the colour moves from selected to normal. At 0.5
            // it is halfway between the two.
            binding.tvName.setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            // The reverse of onLeave: an enterPercent of 1.0 gives the full theme colour.
            binding.tvName.setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
        }
    }
}
