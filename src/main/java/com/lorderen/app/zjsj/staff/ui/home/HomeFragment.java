/*
 * Drives the staff home screen, which has a project overview (work orders, inspections, charge
 * rates, user counts) and a pending-work overview, each filled from presenter callbacks for the
 * chosen period and project. initData starts ten presenter requests. Every load callback, and
 * onLoadFailure, calls onLoadFinish exactly once on each path, and only the tenth call clears
 * isLoading, stamps the update time, prunes the pending grids by permission and stops the refresh
 * spinner. The period tabs and the project dialog only change mode, startTime, endTime or
 * selectProject and then trigger a refresh, so initData always reads the latest choice. Permission
 * lists held by the application decide which sections, tabs and grid cells stay visible. The first
 * user-access result also starts two workbench counts that end in a navigationUpdate event
 * carrying their summed count.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.BDApplication;
import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVPFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentHomeBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.h5.H5Util;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ActivityResultUtil;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.qroce.ScanResultInterface;
import com.lorderen.app.zjsj.staff.model.AbnormalOrderNumBean;
import com.lorderen.app.zjsj.staff.model.ChargeRateBean;
import com.lorderen.app.zjsj.staff.model.OrderBean;
import com.lorderen.app.zjsj.staff.model.OrderOverviewBean;
import com.lorderen.app.zjsj.staff.model.PendingOrderBean;
import com.lorderen.app.zjsj.staff.model.PermissionBean;
import com.lorderen.app.zjsj.staff.model.ProjectBean;
import com.lorderen.app.zjsj.staff.model.RegisterUserInfoBean;
import com.lorderen.app.zjsj.staff.model.XunjianOverviewBean;
import com.lorderen.app.zjsj.staff.rxhttp.ErrorCode;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.lorderen.app.zjsj.staff.ui.work.WorkbenchPresenter;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.utils.DateTimeUtils;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.widget.GridLayoutItemDecoration;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements HomeContact.View so the presenter can push each result back. It also handles its own
 * clicks for the scan icon, the project label and the two overview tabs.
 */
public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeContact.View, View.OnClickListener {

    /**
     * Binding created in getViewBinding; every view access in this fragment goes through it.
     */
    private FragmentHomeBinding layout;
    /**
     * True until the first loadUserAccess result, so the workbench counts and the navigation event
     * are requested only once per fragment instance.
     */
    private boolean isFirstIn = true;
    /**
     * Set by initData and cleared only in onLoadFinish after all ten results. While it is true,
     * further refreshes, project changes and dissmissLoading calls are refused.
     */
    private boolean isLoading;
    /**
     * Period code sent to getChargeRate: "1" for week, "2" for month, "3" for quarter. The period
     * tab listener sets it together with startTime and endTime.
     */
    private String mode;
    /**
     * Range bounds are date strings padded with 00:00:00 and 23:59:59, so the whole first and last
     * day are included.
     */
    private String startTime;
    private String endTime;

    /**
     * Starts with no project id, which initData treats as all projects. It is replaced by the
     * object the project dialog returns.
     */
    private ProjectBean selectProject = new ProjectBean();

    private HomeProgressHoriView userActiveView;
    private HomeProgressHoriView userRegisterView;
    private HomeProjectDialog homeProjectDialog = new HomeProjectDialog();
    /**
     * Projects from the stored user info. This is never null after initView, and an empty list
     * makes the project label do nothing when tapped.
     */
    private List<ProjectBean> projects;

    /**
     * Counts finished requests of the current refresh. It must reach loadCountTotal, which matches
     * the ten requests initData starts, before the loading state ends.
     */
    private int loadCount;
    private int loadCountTotal = 10;
    /**
     * Separate presenter used only for the one-time workbench counts in loadUserAccess.
     */
    private WorkbenchPresenter workbenchPresenter;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent container; the binding is kept in layout for all later view
        // access.
        layout = FragmentHomeBinding.inflate(inflater);
        return layout;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.transparent), false);
        // Only pull-to-refresh is used; loading more is turned off.
        layout.refreshLayout.setEnableLoadMore(false);

        layout.tvTitle.setText(CommonUtils.getWelcomeByTime() + "，" + UserUtils.getRealName());
        // getUserInfo is checked for null before its project list is read. A missing list becomes
        // an empty one, so later loops and size checks need no null test.
        projects = UserUtils.getUserInfo() == null ? null : UserUtils.getUserInfo().getProjectList();
        if (projects == null) {
            projects = new ArrayList<>();
        }
        layout.tvLocation.setText("所有项目");
        layout.tvLocation.setOnClickListener(this);
        layout.viewTabProject.setOnClickListener(this);
        layout.viewTabPending.setOnClickListener(this);
        // Simulated click so the project overview is the visible panel on first show.
        layout.viewTabProject.performClick();

        layout.viewTabSingle.getPaint().setFakeBoldText(true);

        final String[] TYPES_WEEK = {"本周", "本月", "本季度"};
        layout.viewHomeTab.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tab sets mode and the matching range. For example, position 1 gives mode
                // "2", with the first day of the month at 00:00:00 and the last day at 23:59:59.
                switch (position) {
                    case 0:
                        mode = "1";
                        startTime = DateTimeUtils.getWeekOne() + " 00:00:00";
                        endTime = DateTimeUtils.getWeekSeven() + " 23:59:59";
                        break;
                    case 1:
                        mode = "2";
                        startTime = DateTimeUtils.getMonthFirstDay() + " 00:00:00";
                        endTime = DateTimeUtils.getMonthLastDay() + " 23:59:59";
                        break;
                    case 2:
                        mode = "3";
                        startTime = DateTimeUtils.getQuarterFirstDay() + " 00:00:00";
                        endTime = DateTimeUtils.getQuarterLastDay() + " 23:59:59";
                        break;
                }
                // autoRefresh goes through the refresh listener set in initEvent, which calls
                // initData with the new range.
                layout.refreshLayout.autoRefresh();
            }
        });
        layout.viewHomeTab.setTabs(Arrays.asList(TYPES_WEEK));
        // Calling the listener directly with position 0 seeds the week range before any load. At
        // this point initEvent has not yet attached the refresh listener.
        layout.viewHomeTab.getItemClickListener().onItemClick(null, null, 0, 0);

        //项目总览数据初始化
        layout.viewOrderFinish.setCircleStartColor(Color.parseColor("#0078E6"));
        // Each overview pairs a completion ring (done over total) with a second ring. The order
        // rings are filled in loadOrderOverview, and the inspection rings in loadXunjianOverview.
        layout.viewOrderFinish.setCircleEndColor(Color.parseColor("#07A2FF"));
        layout.viewOrderFinish.setCircleCenterTextColor(Color.parseColor("#0078E6"));
        layout.viewOrderFinish.setCircleTitleText("完成率");
        layout.viewOrderFinish.setTitleLabelText("完成总量：");
        layout.viewOrderFinish.setSubtitleLabelText("任务总量：");


        // The timeliness ring for orders uses the finished count as its denominator, which is why
        // its subtitle label reads 完成总量.
        layout.viewOrderTimely.setCircleStartColor(Color.parseColor("#14CE9A"));
        layout.viewOrderTimely.setCircleEndColor(Color.parseColor("#26D9BC"));
        layout.viewOrderTimely.setCircleCenterTextColor(Color.parseColor("#16CF9F"));
        layout.viewOrderTimely.setCircleTitleText("及时率");
        layout.viewOrderTimely.setTitleLabelText("及时完成：");
        layout.viewOrderTimely.setSubtitleLabelText("完成总量：");

        layout.viewXunjianFinish.setCircleStartColor(Color.parseColor("#0078E6"));
        layout.viewXunjianFinish.setCircleEndColor(Color.parseColor("#07A2FF"));
        layout.viewXunjianFinish.setCircleCenterTextColor(Color.parseColor("#0078E6"));
        layout.viewXunjianFinish.setCircleTitleText("完成率");
        layout.viewXunjianFinish.setTitleLabelText("完成总量：");
        layout.viewXunjianFinish.setSubtitleLabelText("任务总量：");

        // For inspections the second ring shows the overdue ratio against all tasks instead of
        // timeliness.
        layout.viewXunjianTimely.setCircleStartColor(Color.parseColor("#14CE9A"));
        layout.viewXunjianTimely.setCircleEndColor(Color.parseColor("#26D9BC"));
        layout.viewXunjianTimely.setCircleCenterTextColor(Color.parseColor("#16CF9F"));
        layout.viewXunjianTimely.setCircleTitleText("过期率");
        layout.viewXunjianTimely.setTitleLabelText("过期总数：");
        layout.viewXunjianTimely.setSubtitleLabelText("任务总量：");

        layout.tvChargeTargetRate.getPaint().setFakeBoldText(true);
        layout.tvChargeReceivableAmount.getPaint().setFakeBoldText(true);
        layout.tvRoomCount.getPaint().setFakeBoldText(true);
        layout.tvCheckInCount.getPaint().setFakeBoldText(true);

        // Two horizontal bars for active and bound users start at zero with a scale of 3.
        // loadRegisterUserInfo replaces both with real values and a shared scale.
        userActiveView = new HomeProgressHoriView(activity);
        userActiveView.setData("活跃用户数", getResources().getColor(R.color.primaryColor),0,3, 0,getResources().getDrawable(R.drawable.bg_home_progress_blue));
        layout.viewUser.addView(userActiveView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        userRegisterView = new HomeProgressHoriView(activity);
        userRegisterView.setData("绑定用户数", Color.parseColor("#16CF9F"), 0,3,0,getResources().getDrawable(R.drawable.bg_home_progress_green));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the two bars.
        lp.topMargin = ConvertUtils.dp2px(10);
        layout.viewUser.addView(userRegisterView, lp);


        // The pending-overview rings reuse the project styles and labels and are filled by
        // loadOrderPending and loadXunjianPending.
        layout.viewOrderPendingFinish.setCircleStartColor(Color.parseColor("#0078E6"));
        layout.viewOrderPendingFinish.setCircleEndColor(Color.parseColor("#07A2FF"));
        layout.viewOrderPendingFinish.setCircleCenterTextColor(Color.parseColor("#0078E6"));
        layout.viewOrderPendingFinish.setCircleTitleText("完成率");
        layout.viewOrderPendingFinish.setTitleLabelText("完成总量：");
        layout.viewOrderPendingFinish.setSubtitleLabelText("任务总量：");


        layout.viewOrderPendingTimely.setCircleStartColor(Color.parseColor("#14CE9A"));
        layout.viewOrderPendingTimely.setCircleEndColor(Color.parseColor("#26D9BC"));
        layout.viewOrderPendingTimely.setCircleCenterTextColor(Color.parseColor("#16CF9F"));
        layout.viewOrderPendingTimely.setCircleTitleText("及时率");
        layout.viewOrderPendingTimely.setTitleLabelText("及时完成：");
        layout.viewOrderPendingTimely.setSubtitleLabelText("完成总量：");

        layout.viewXunjianPendingFinish.setCircleStartColor(Color.parseColor("#0078E6"));
        layout.viewXunjianPendingFinish.setCircleEndColor(Color.parseColor("#07A2FF"));
        layout.viewXunjianPendingFinish.setCircleCenterTextColor(Color.parseColor("#0078E6"));
        layout.viewXunjianPendingFinish.setCircleTitleText("完成率");
        layout.viewXunjianPendingFinish.setTitleLabelText("完成总量：");
        layout.viewXunjianPendingFinish.setSubtitleLabelText("任务总量：");

        layout.viewXunjianPendingTimely.setCircleStartColor(Color.parseColor("#14CE9A"));
        layout.viewXunjianPendingTimely.setCircleEndColor(Color.parseColor("#26D9BC"));
        layout.viewXunjianPendingTimely.setCircleCenterTextColor(Color.parseColor("#16CF9F"));
        layout.viewXunjianPendingTimely.setCircleTitleText("过期率");
        layout.viewXunjianPendingTimely.setTitleLabelText("过期总数：");
        layout.viewXunjianPendingTimely.setSubtitleLabelText("任务总量：");

        // Re-filters the pending grid whenever the status tab changes or code replays this
        // listener. It reads the selection from the tab view rather than from the position
        // argument, so replays with null views work.
        layout.viewOrderStatus.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String title = layout.viewOrderStatus.getTabSelectItem();
                // Without loaded counts there is nothing to filter.
                if (title.contains("全部") || pendingOrderBeans == null) {
                    if (pendingOrderBeans != null) {
                        pendingAdapter.setNewInstance(pendingOrderBeans);
                    }
                    return;
                }

                // Each bean is copied through a JSON round trip, so changing its count leaves
                // pendingOrderBeans untouched for the 全部 tab and the total.
                List<PendingOrderBean> newData = new ArrayList<>();
                for (PendingOrderBean item : pendingOrderBeans) {
                    PendingOrderBean bean = JsonUtil.stringToObject(JsonUtil.objectToString(item), PendingOrderBean.class);
                    // Only status "3" carries a count on the overdue and suspended tabs. For
                    // example, on a 挂单 tab with suspendCount 4, that cell shows 4 and all others
                    // show 0. A title matching neither word keeps the copied count for status 3.
                    if ("3".equals(bean.getStatusCode())) {
                        if (title.contains("处理超期")) {
                            bean.setOrderCount(processingAreNum);
                        } else if (title.contains("挂单")) {
                            bean.setOrderCount(suspendCount);
                        }
                    } else {
                        bean.setOrderCount(0);
                    }
                    newData.add(bean);
                }
                pendingAdapter.setNewInstance(newData);
            }
        });

        // The adapters are created here, before any data callback can reach them; H5Util setup and
        // the refresh and scan listeners follow.
        initRecyclerView();
        H5Util h5Util = new H5Util(activity);
        h5Util.initH5();
        initEvent();
    }

    /**
     * Creates three four-column grids for pending orders, inspection tasks and quality tasks. They
     * share one item layout and start empty until their load callbacks fill them.
     */
    private void initRecyclerView() {
        pendingAdapter = new BaseQuickAdapter<PendingOrderBean, BaseViewHolder>(R.layout.layout_task_item) {
            @Override
            protected void convert(BaseViewHolder helper, PendingOrderBean item) {
                ((TextView) helper.getView(R.id.tv_count)).getPaint().setFakeBoldText(true);
                // The count cell shows the number as text and is made bold on every bind.
                helper.setText(R.id.tv_count, item.getOrderCount() + "")
                        .setText(R.id.tv_title, item.getStatusName());
            }
        };
        pendingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the status-3 cell while the 挂单 tab is selected opens the suspended-order
                // page. Any other cell or tab opens the order list filtered by that cell's
                // statusCode.
                PendingOrderBean item = pendingAdapter.getData().get(position);
                String title = layout.viewOrderStatus.getTabSelectItem();
                if ("3".equals(item.getStatusCode())
                        && !title.contains("处理超期")
                        && title.contains("挂单")) {
                    startUrl(Common.CommonUrl.H5_REST_ORDER_URL + Common.getCommonParams(), false);
                } else {
                    startUrl(Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams() + "&statusCode=" + item.getStatusCode(), false);
                }
            }
        });
        layout.rvPendingTask.setAdapter(pendingAdapter);
        layout.rvPendingTask.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // This guard keeps a single decoration per list if this method runs again on the same
        // views.
        if (layout.rvPendingTask.getItemDecorationCount() == 0) {
            GridLayoutItemDecoration itemDecoration = new GridLayoutItemDecoration(4, ConvertUtils.dp2px(0), false);
            layout.rvPendingTask.addItemDecoration(itemDecoration);
        }
        pendingAdapter.setNewInstance(new ArrayList<>());

        xunjianAdapter = new BaseQuickAdapter<PendingOrderBean, BaseViewHolder>(R.layout.layout_task_item) {
            @Override
            protected void convert(BaseViewHolder helper, PendingOrderBean item) {
                ((TextView) helper.getView(R.id.tv_count)).getPaint().setFakeBoldText(true);
                helper.setText(R.id.tv_count, item.getOrderCount() + "")
                        .setText(R.id.tv_title, item.getStatusName());
            }
        };
        xunjianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PendingOrderBean item = xunjianAdapter.getData().get(position);
                // Dispatch is by display name, so these labels must match the names built in
                // loadXunjianOrderCount. The inspection and maintenance pages get patrolType 02
                // and 04.
                switch (item.getStatusName()) {
                    case "综合巡检":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_COMPREHENSIVE_URL), false);
                        break;
                    case "设备巡检":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_TASK_URL, Common.getCommonParams() + "&patrolType=02"), false);
                        break;
                    case "设备维保":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_WEIBAO_TASK_URL, Common.getCommonParams() + "&patrolType=04"), false);
                        break;
                }
            }
        });
        layout.rvXunjian.setAdapter(xunjianAdapter);
        layout.rvXunjian.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (layout.rvXunjian.getItemDecorationCount() == 0) {
            GridLayoutItemDecoration itemDecoration = new GridLayoutItemDecoration(4, ConvertUtils.dp2px(0), false);
            layout.rvXunjian.addItemDecoration(itemDecoration);
        }
        xunjianAdapter.setNewInstance(new ArrayList<>());


        pinzhiAdapter = new BaseQuickAdapter<PendingOrderBean, BaseViewHolder>(R.layout.layout_task_item) {
            @Override
            protected void convert(BaseViewHolder helper, PendingOrderBean item) {
                ((TextView) helper.getView(R.id.tv_count)).getPaint().setFakeBoldText(true);
                helper.setText(R.id.tv_count, item.getOrderCount() + "")
                        .setText(R.id.tv_title, item.getStatusName());
            }
        };
        pinzhiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PendingOrderBean item = pinzhiAdapter.getData().get(position);
                // Names must match those set in loadXunjianOrderCount exactly; an unmatched name
                // does nothing.
                switch (item.getStatusName()) {
                    case "品质检查":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_CHECK_URL), false);
                        break;
                    case "品质审核":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_APPROVE_URL), false);
                        break;
                    case "分配整改单":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_DISPATCH_RECTIFY_ORDER_URL), false);
                        break;
                    case "品质整改":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_RECTIFY_ORDER_URL), false);
                        break;
                    case "品质提升":
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_IMPROVE_URL), false);
                        break;
                }
            }
        });
        layout.rvPinzhi.setAdapter(pinzhiAdapter);
        layout.rvPinzhi.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (layout.rvPinzhi.getItemDecorationCount() == 0) {
            GridLayoutItemDecoration itemDecoration = new GridLayoutItemDecoration(4, ConvertUtils.dp2px(0), false);
            layout.rvPinzhi.addItemDecoration(itemDecoration);
        }
        pinzhiAdapter.setNewInstance(new ArrayList<>());
    }

    private void initEvent() {

        layout.ivScan.setOnClickListener(this);

        // Every pull-to-refresh and every autoRefresh call ends up in initData.
        layout.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

    }


    @Override
    protected void initData() {
        // A refresh while a load is running only stops the spinner; the running load keeps its
        // counter.
        if (isLoading) {
            layout.refreshLayout.finishRefresh();
            return;
        }
        isLoading = true;
        showLoading();
        // Reset before the requests go out, so the ten completions are counted from zero.
        loadCount = 0;
        mPresenter.getUserAccess();
        // selectProject's id is passed as is, which is null when no project has been picked.
        mPresenter.getOrderOverview(selectProject.getProjectId(), startTime, endTime);
        mPresenter.getXunjianOverview(selectProject.getProjectId(), startTime, endTime);
        mPresenter.getChargeRate(selectProject.getProjectId(), mode);

        List<String> projectIds = new ArrayList<>();
        // User counts take an explicit id list: every known project when none is chosen, otherwise
        // just the chosen one. An empty projects list gives an empty id list.
        if (selectProject.getProjectId() == null) {
            for (ProjectBean item : projects) {
                projectIds.add(item.getProjectId());
            }
        } else {
            projectIds.add(selectProject.getProjectId());
        }
        mPresenter.getRegisterUserInfo(projectIds, startTime, endTime);

        // The pending and count requests below take no project or period arguments.
        mPresenter.getOrderPending();
        mPresenter.getXunjianPending();

        mPresenter.getPendingCount();
        mPresenter.getAbnormalOrderNum();
        mPresenter.getXunjianCount();
    }

    @Override
    public void initPresenter() {
        // Both presenters are created here; only mPresenter drives the ten home requests.
        mPresenter = new HomePresenter();
        workbenchPresenter = new WorkbenchPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                //扫码
                ActivityResultUtil.getInstance().setScanResultInterface(new ScanResultInterface() {
                    @Override
                    public void scanResult(JSONObject jsonObject) {
                        // The scanned text is read from the result field of the data object.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String result = (String) data.get("result");
                        if (StringUtil.isEmpty(result)) {
                            ToastUtils.showShort("二维码异常");
                            return;
                        }
                        // The scanned text is appended, URL-encoded, as the encode parameter; an
                        // empty result shows a toast instead.
                        startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_SCAN_URL + "?client=02&encode=" + Uri.encode(result)), false);
                    }
                });
                Intent intent = new Intent(activity, ScanQrCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_location:
                // With no projects there is nothing to choose, so no dialog is shown.
                if (projects.size() == 0) {
                    return;
                }
                homeProjectDialog.init(activity, projects, layout.tvLocation, new OnFinishListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // Switching project mid-load is refused with a toast; the running load
                        // finishes with the old project.
                        if (isLoading) {
                            showFailToast("数据还未加载完毕，请稍等");
                            return;
                        }
                        // The dialog hands back a ProjectBean. Its org name becomes the label, and
                        // autoRefresh reloads everything for it.
                        selectProject = (ProjectBean) data;
                        layout.tvLocation.setText(selectProject.getOrgName());
                        layout.refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {

                    }
                });
                break;
            // Tab clicks only swap the header background and which of the two overview panels
            // shows; refreshUserAccess replays them with performClick.
            case R.id.view_tab_project:
                layout.viewTab.setBackgroundResource(R.mipmap.bg_home_tab_project);
                layout.viewProject.setVisibility(View.VISIBLE);
                layout.viewPending.setVisibility(View.GONE);
                break;
            case R.id.view_tab_pending:
                layout.viewTab.setBackgroundResource(R.mipmap.bg_home_tab_pending);
                layout.viewPending.setVisibility(View.VISIBLE);
                layout.viewProject.setVisibility(View.GONE);
                break;
        }
    }

    private BaseQuickAdapter<PendingOrderBean, BaseViewHolder> pendingAdapter;
    private BaseQuickAdapter<PendingOrderBean, BaseViewHolder> xunjianAdapter;
    private BaseQuickAdapter<PendingOrderBean, BaseViewHolder> pinzhiAdapter;
    private List<PendingOrderBean> pendingOrderBeans;
    private int processingAreNum;
    private int suspendCount;

    @Override
    public void loadPendingOrderCount(List<PendingOrderBean> data) {
        // A null list still counts as one finished request.
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        pendingOrderBeans = data;
        // On any tab other than 全部, the tab listener is replayed so the grid shows filtered
        // copies. On 全部 the loaded list itself goes in.
        if (layout.viewOrderStatus.getTabSelectIndex() != 0) {
            layout.viewOrderStatus.getItemClickListener().onItemClick(null, null, layout.viewOrderStatus.getTabSelectIndex(), 0);
        } else {
            pendingAdapter.setNewInstance(pendingOrderBeans);
        }
        onLoadFinish();
    }

    @Override
    public void loadAbnormalOrderNum(AbnormalOrderNumBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        // Stored for the tab titles and the status-3 cell. Nothing is redrawn until
        // updatePendingCount or a tab change reads them.
        processingAreNum = data.getProcessingAreNum();
        suspendCount = data.getSuspendCount();
        onLoadFinish();
    }

    @Override
    public void loadXunjianOrderCount(Map<String, OrderBean> data) {

        // Builds fixed grids from the key-to-OrderBean map: three inspection cells and five
        // quality cells, with a missing key showing 0.
        List<PendingOrderBean> xunjianList = new ArrayList<>();

        PendingOrderBean pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("综合巡检");
        OrderBean orderBean = data.get("comprehensive_inspection");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        xunjianList.add(pendingOrderBean);

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("设备巡检");
        orderBean = data.get("inspection_task");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        xunjianList.add(pendingOrderBean);

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("设备维保");
        orderBean = data.get("maintenance_task");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        xunjianList.add(pendingOrderBean);

        xunjianAdapter.setNewInstance(xunjianList);


        List<PendingOrderBean> pinzhiList = new ArrayList<>();

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("分配整改单");
        orderBean = data.get("allot_rectification");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        pinzhiList.add(pendingOrderBean);

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("品质整改");
        orderBean = data.get("quality_rectification");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        pinzhiList.add(pendingOrderBean);

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("品质检查");
        orderBean = data.get("quality_check");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        pinzhiList.add(pendingOrderBean);

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("品质审核");
        orderBean = data.get("quality_review");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        pinzhiList.add(pendingOrderBean);

        pendingOrderBean = new PendingOrderBean();
        pendingOrderBean.setStatusName("品质提升");
        orderBean = data.get("quality_enhancement");
        pendingOrderBean.setOrderCount(orderBean == null ? 0 : orderBean.getCount());
        pinzhiList.add(pendingOrderBean);

        pinzhiAdapter.setNewInstance(pinzhiList);

        onLoadFinish();
    }

    @Override
    public void loadOrderOverview(OrderOverviewBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        // Counts come straight from the bean, and the rate is rounded; for example, 66.7 shows as
        // 67.
        layout.viewOrderFinish.setTitleValueText(data.getFinishSum() + "");
        layout.viewOrderFinish.setSubtitleValueText(data.getWorkOrderSum() + "");
        layout.viewOrderFinish.setCirclePercentData(Math.round(data.getFinishRate()));

        layout.viewOrderTimely.setTitleValueText(data.getTimelyFinishSum() + "");
        // Timeliness uses the finished count as its total, matching the 完成总量 label set in
        // initView.
        layout.viewOrderTimely.setSubtitleValueText(data.getFinishSum() + "");
        layout.viewOrderTimely.setCirclePercentData(Math.round(data.getTimelyFinishRate()));
        onLoadFinish();
    }

    @Override
    public void loadXunjianOverview(XunjianOverviewBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        layout.viewXunjianFinish.setTitleValueText(data.getTaskCompleteSum() + "");
        layout.viewXunjianFinish.setSubtitleValueText(data.getTaskSum() + "");
        // Rates arrive as strings such as "87.6%". The percent sign is stripped, the rest is
        // parsed and the value is rounded, giving 88.
        layout.viewXunjianFinish.setCirclePercentData(Math.round(StringUtil.parseFloat(data.getTaskCompletion().replace("%", ""))));

        layout.viewXunjianTimely.setTitleValueText(data.getTaskOverdueSum() + "");
        layout.viewXunjianTimely.setSubtitleValueText(data.getTaskSum() + "");
        layout.viewXunjianTimely.setCirclePercentData(Math.round(StringUtil.parseFloat(data.getTaskOverdueCompletion().replace("%", ""))));
        onLoadFinish();
    }

    @Override
    public void loadChargeRate(ChargeRateBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        layout.tvChargeTargetRate.setText(data.getTargetRate());
        // The actual rate becomes a fraction for the progress views; for example, "45%" gives
        // 0.45. Both progress views show this same rate.
        layout.tvChargeRate.setPrecent(StringUtil.parseFloat(data.getActualRate().replace("%", "")) / 100);
        layout.tvChargeRate.start();
        // Amounts are divided by 10000 and shown with 万; for example, 123456 becomes 12.3456
        // before formatMoney.
        layout.tvChargeReceivableAmount.setText(StringUtil.formatMoney(StringUtil.parseFloat(data.getReceivableAmount()) / 10000 + "") + "万");
        layout.tvChargeReceivedRate.setTextContent(StringUtil.formatMoney(StringUtil.parseFloat(data.getReceivedAmount()) / 10000 + "") + "万");
        layout.tvChargeReceivedRate.setPrecent(StringUtil.parseFloat(data.getActualRate().replace("%", "")) / 100);
        layout.tvChargeReceivedRate.start();
        onLoadFinish();
    }

    @Override
    public void loadRegisterUserInfo(RegisterUserInfoBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        layout.tvRoomCount.setText(data.getHousePropertyTotal() + "");
        layout.tvCheckInCount.setText(data.getCheckedInTotal() + "");

        // Both bars get the digit count of the larger sum as their scale, so they stay comparable;
        // for example, 1500 and 320 give 4.
        int maxLevel = String.valueOf(Math.max(data.getActiveUserSum(), data.getBindingSum())).length();

        // Percent strings become fractions here, in the same way as in loadChargeRate.
        userActiveView.setData("活跃用户数", getResources().getColor(R.color.primaryColor), data.getActiveUserSum(), maxLevel, StringUtil.parseFloat(data.getActiveUserSumPercentage().replace("%", "")) / 100, getResources().getDrawable(R.drawable.bg_home_progress_blue));
        userRegisterView.setData("绑定用户数", Color.parseColor("#16CF9F"), data.getBindingSum(), maxLevel, StringUtil.parseFloat(data.getBindingSumPercentage().replace("%", "")) / 100, getResources().getDrawable(R.drawable.bg_home_progress_green));
        onLoadFinish();
    }

    /**
     * Same mapping as loadOrderOverview, applied to the pending-overview rings.
     */
    @Override
    public void loadOrderPending(OrderOverviewBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        layout.viewOrderPendingFinish.setTitleValueText(data.getFinishSum() + "");
        layout.viewOrderPendingFinish.setSubtitleValueText(data.getWorkOrderSum() + "");
        layout.viewOrderPendingFinish.setCirclePercentData(Math.round(data.getFinishRate()));

        layout.viewOrderPendingTimely.setTitleValueText(data.getTimelyFinishSum() + "");
        layout.viewOrderPendingTimely.setSubtitleValueText(data.getFinishSum() + "");
        layout.viewOrderPendingTimely.setCirclePercentData(Math.round(data.getTimelyFinishRate()));
        onLoadFinish();
    }

    /**
     * Same parsing as loadXunjianOverview, applied to the pending-overview rings.
     */
    @Override
    public void loadXunjianPending(XunjianOverviewBean data) {
        if (data == null) {
            showFailToast("数据错误");
            onLoadFinish();
            return;
        }
        layout.viewXunjianPendingFinish.setTitleValueText(data.getTaskCompleteSum() + "");
        layout.viewXunjianPendingFinish.setSubtitleValueText(data.getTaskSum() + "");
        layout.viewXunjianPendingFinish.setCirclePercentData(Math.round(StringUtil.parseFloat(data.getTaskCompletion().replace("%", ""))));

        layout.viewXunjianPendingTimely.setTitleValueText(data.getTaskOverdueSum() + "");
        layout.viewXunjianPendingTimely.setSubtitleValueText(data.getTaskSum() + "");
        layout.viewXunjianPendingTimely.setCirclePercentData(Math.round(StringUtil.parseFloat(data.getTaskOverdueCompletion().replace("%", ""))));
        onLoadFinish();
    }

    @Override
    public void loadUserAccess(List<PermissionBean> data) {
        // Counted first, so the access request is finished before the event and the workbench
        // calls below.
        onLoadFinish();
        // onEvent in this class handles this message, when it is delivered, by reapplying the home
        // permissions to the layout.
        EventBus.getDefault().post(new EventMessage.loadUserAccess());

        if (isFirstIn) {
            isFirstIn = false;

            // One listener serves both workbench requests. count tracks how many have returned, by
            // success or error. msgCount adds up the counts whose keys appear among the worktable
            // permission children.
            OnFinishListener listener = new OnFinishListener() {
                private int msgCount = 0;
                private int count = 0;

                @Override
                public void onSuccess(Object data) {
                    // The map is changed in place: each matched key is removed so it is counted
                    // once, and the inner loop stops once the map is empty.
                    Map<String, OrderBean> resultData = (Map<String, OrderBean>) data;
                    List<PermissionBean> permission = BDApplication.getApplication().getPermission("worktable");
                    if (permission != null && permission.size() > 0) {
                        for (PermissionBean permissionBean : permission) {
                            List<PermissionBean> permissionBeans = permissionBean.getChildren();
                            if (permissionBeans != null && permissionBeans.size() > 0) {
                                for (PermissionBean bean : permissionBeans) {
                                    if (resultData.containsKey(bean.getResourceUrl())) {
                                        OrderBean orderBean = resultData.get(bean.getResourceUrl());
                                        if (orderBean != null) {
                                            msgCount += orderBean.getCount();
                                        }
                                        resultData.remove(bean.getResourceUrl());
                                    }
                                    if (resultData.isEmpty()) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                    // Success also goes through onError, so both outcomes advance the same
                    // counter.
                    onError(null);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    count++;
                    // The event goes out once, after the second request returns, carrying the sum
                    // from successes only; for example, matched counts of 3 and 2 post 5.
                    if (count == 2) {
                        EventBus.getDefault().post(new EventMessage.navigationUpdate(msgCount));
                    }
                }
            };
            workbenchPresenter.getOrderWorkbenchCount(activity, listener);
            workbenchPresenter.getXunjianWorkbenchCount(activity, listener);
        }
    }

    @Override
    public void onLoadFailure() {
        onLoadFinish();
    }

    /**
     * Uses ==, so calls beyond ten in one round do nothing more. The final call clears isLoading
     * before dissmissLoading, which would otherwise refuse.
     */
    public void onLoadFinish() {
        loadCount++;
        if (loadCount == loadCountTotal) {
            isLoading = false;
            updateTime();
            // Pruning runs after all data has arrived, so the permission filter sees the final
            // lists and counts.
            updatePendingCount();


            layout.refreshLayout.finishRefresh();
            dissmissLoading();
        }
    }


    @Override
    public void dissmissLoading() {
        // Hides the indicator only when isLoading is false, so partial results cannot dismiss it
        // early.
        if (isLoading) {
            return;
        }
        super.dissmissLoading();
    }

    /**
     * 权限控制
     */
    private void refreshUserAccess(List<PermissionBean> data) {
        // Builds a set of home permission URLs. project_overview and pending_overview decide
        // between two tabs, one fixed label, or no overview at all.
        List<PermissionBean> homeData = BDApplication.getApplication().getPermission("home");
        Map<String, String> mapProject = new HashMap<>();
        if (homeData != null) {
            for (PermissionBean item : homeData) {
                mapProject.put(item.getResourceUrl(), item.getResourceUrl());
            }
        }
        if (mapProject.containsKey("project_overview") && mapProject.containsKey("pending_overview")) {
            layout.viewTab.setVisibility(View.VISIBLE);
            layout.viewTabSingle.setVisibility(View.GONE);
            // Replays the current tab's click to restore its background and panel.
            if (layout.viewProject.getVisibility() == View.VISIBLE) {
                layout.viewTabProject.performClick();
            } else {
                layout.viewTabPending.performClick();
            }
        } else if (!mapProject.containsKey("project_overview") && !mapProject.containsKey("pending_overview")) {
            // With neither permission, the tab bar, the single label and both panels are hidden.
            layout.viewTab.setVisibility(View.GONE);
            layout.viewTabSingle.setVisibility(View.GONE);
            layout.viewProject.setVisibility(View.GONE);
            layout.viewPending.setVisibility(View.GONE);
        } else {
            layout.viewTab.setVisibility(View.VISIBLE);
            layout.viewTabSingle.setVisibility(View.VISIBLE);
            // With exactly one permission, the fixed label names it and only that panel shows.
            if (mapProject.containsKey("project_overview")) {
                layout.viewTabSingle.setText("项目总览");
                layout.viewProject.setVisibility(View.VISIBLE);
                layout.viewPending.setVisibility(View.GONE);
                layout.viewTabProject.performClick();
            } else {
                layout.viewTabSingle.setText("待办总览");
                layout.viewProject.setVisibility(View.GONE);
                layout.viewPending.setVisibility(View.VISIBLE);
                layout.viewTabPending.performClick();
            }
        }

        // homeData is not null here, because a null list leaves mapProject empty and that branch
        // hides viewProject. Each project card shows only if its child permission exists.
        if (layout.viewProject.getVisibility() == View.VISIBLE) {
            Map<String, String> mapProjectChildren = new HashMap<>();
            for (PermissionBean item : homeData) {
                if ("project_overview".equals(item.getResourceUrl())) {
                    List<PermissionBean> children = item.getChildren();
                    for (PermissionBean bean : children) {
                        mapProjectChildren.put(bean.getResourceUrl(), bean.getResourceUrl());
                    }
                    break;
                }
            }
            layout.viewProjectOrder.setVisibility(mapProjectChildren.containsKey("project_order_info") ? View.VISIBLE : View.GONE);
            layout.viewProjectXunjian.setVisibility(mapProjectChildren.containsKey("project_xunjian_info") ? View.VISIBLE : View.GONE);
            layout.viewProjectCharge.setVisibility(mapProjectChildren.containsKey("project_charge_info") ? View.VISIBLE : View.GONE);
            layout.viewProjectUser.setVisibility(mapProjectChildren.containsKey("project_user_info") ? View.VISIBLE : View.GONE);
        }

        // The pending sections are filtered again with the new permissions.
        updatePendingCount();
    }

    private void updatePendingCount() {
        // Pending children are keyed by resource name, which must match the Chinese cell names and
        // tab words checked below.
        List<PermissionBean> homeData = BDApplication.getApplication().getPermission("home");
        Map<String, String> mapProject = new HashMap<>();
        for (PermissionBean item : homeData) {
            if ("pending_overview".equals(item.getResourceUrl())) {
                List<PermissionBean> children = item.getChildren();
                for (PermissionBean bean : children) {
                    mapProject.put(bean.getResourceName(), bean.getResourceName());
                }
                break;
            }
        }

        layout.slOrder.setVisibility(mapProject.containsKey("工单") ? View.VISIBLE : View.GONE);
        layout.slXunjian.setVisibility(mapProject.containsKey("巡检") ? View.VISIBLE : View.GONE);

        List<PendingOrderBean> pendingAdapterData = pendingAdapter.getData();
        // Loops from the end, so removing an item does not shift the ones still to check. The list
        // comes from the adapter's getData, so unpermitted cells are dropped from the adapter's
        // own data.
        for (int i = pendingAdapterData.size() - 1; i > -1; i--) {
            if (!mapProject.containsKey(pendingAdapterData.get(i).getStatusName())) {
                pendingAdapterData.remove(i);
            }
        }
        pendingAdapter.setList(pendingAdapterData);
        // A section with no permitted cells is hidden.
        layout.slOrder2.setVisibility(pendingAdapterData.size() > 0 ? View.VISIBLE : View.GONE);


        List<PendingOrderBean> xunjianAdapterData = xunjianAdapter.getData();
        for (int i = xunjianAdapterData.size() - 1; i > -1; i--) {
            if (!mapProject.containsKey(xunjianAdapterData.get(i).getStatusName())) {
                xunjianAdapterData.remove(i);
            }
        }
        xunjianAdapter.setList(xunjianAdapterData);
        layout.slXunjian2.setVisibility(xunjianAdapterData.size() > 0 ? View.VISIBLE : View.GONE);

        List<PendingOrderBean> pinzhiAdapterData = pinzhiAdapter.getData();
        for (int i = pinzhiAdapterData.size() - 1; i > -1; i--) {
            if (!mapProject.containsKey(pinzhiAdapterData.get(i).getStatusName())) {
                pinzhiAdapterData.remove(i);
            }
        }
        pinzhiAdapter.setList(pinzhiAdapterData);
        layout.slPinzhi2.setVisibility(pinzhiAdapterData.size() > 0 ? View.VISIBLE : View.GONE);


        // For example, counts of 2, 5 and 1 give 全部·8. The optional tabs show processingAreNum and
        // suspendCount.
        int totalCount = 0;
        // pending counts may not have arrived yet or may have failed to load
        if (pendingOrderBeans != null) {
            for (PendingOrderBean pendingOrderBean : pendingOrderBeans) {
                totalCount += pendingOrderBean.getOrderCount();
            }
        }

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部·" + totalCount);
        if (mapProject.containsKey("处理超期")) {
            tabTitles.add("处理超期·" + processingAreNum);
        }
        if (mapProject.containsKey("挂单")) {
            tabTitles.add("挂单·" + suspendCount);
        }

        layout.viewOrderStatus.setTabs(tabTitles);
        // After the new tabs are set, the listener is replayed with the selected index to refilter
        // the grid.
        layout.viewOrderStatus.getItemClickListener().onItemClick(null, null, layout.viewOrderStatus.getTabSelectIndex(), 0);
    }

    private void updateTime() {
        // The time is taken when the last request of a round finishes.
        String time = DateTimeUtils.dateToString(new Date(), DateTimeUtils.EnumDateFmt.yyyyMMddHHmm);
        layout.tvTime.setText("更新时间：" + time);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Only the access message is handled here, after the base class has seen the event.
        if (event instanceof EventMessage.loadUserAccess) {
            refreshUserAccess(BDApplication.getApplication().getPermission("home"));
        }
    }


}
