/*
 * Shows the staff workbench as a vertical list of menu groups built from the "worktable"
 * permissions, where each child module carries an icon and, when available, a count badge. Menus
 * are rebuilt in initData, on resume, on a permission event and after a pull-to-refresh, which
 * first asks the presenter to reload user access. Each call to loadData starts a round of two
 * count requests. Their results or failures arrive through loadOrderWorkbenchCount and
 * onLoadFailure. Only when both have reported does onLoadFinish apply the merged counts to the
 * modules, redraw the list and post the total on the event bus.
 */
package com.lorderen.app.zjsj.staff.ui.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.BDApplication;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVPFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentWorkbenchBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.model.MenuItemBean;
import com.lorderen.app.zjsj.staff.model.OrderBean;
import com.lorderen.app.zjsj.staff.model.PermissionBean;
import com.lorderen.app.zjsj.staff.widget.RecycleViewDivider;
import com.blankj.utilcode.util.ObjectUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * View half of the workbench pair: mPresenter is created in initPresenter and must exist before
 * the refresh listener or loadData run.
 */
public class WorkbenchFragment extends BaseMVPFragment<WorkbenchPresenter> implements WorkbenchContact.View {

    /**
     * Set in getViewBinding; every other method reaches views through it, so they all assume
     * inflation has already happened.
     */
    private FragmentWorkbenchBinding layout;

    private WorkbenchAdapter workbenchAdapter;

    /**
     * Menu groups passed to the adapter; initModuleData refills this same list object in place,
     * and initWorkCount writes counts into its child modules.
     */
    private List<MenuItemBean> modules = new ArrayList<>();
    /**
     * Counts from both requests of the current round, keyed by resourceUrl; cleared when a round
     * starts and emptied as initWorkCount matches keys to modules.
     */
    private Map<String, OrderBean> moduleCountMap = new HashMap<>();

    /**
     * Sum of the counts matched to modules in the current round, posted in navigationUpdate; reset
     * to 0 by loadData.
     */
    private int msgCount;
    /**
     * Requests of the current round that have reported, by success or failure; the round ends when
     * this reaches loadCountTotal, which is 2 because loadData starts exactly two requests.
     */
    private int loadCount;
    private int loadCountTotal = 2;
    /**
     * True from loadData until both requests have reported, so a call in between does not start an
     * overlapping round.
     */
    private boolean isLoading;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = FragmentWorkbenchBinding.inflate(inflater);
        return layout;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.main_background), true);
        // Starts with no rows; initData supplies the modules.
        workbenchAdapter = new WorkbenchAdapter(R.layout.main_home_module, new ArrayList<>());
        layout.rvMenus.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        layout.rvMenus.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.common_divider_10dp, true));
        layout.rvMenus.setAdapter(workbenchAdapter);
        // Covers the case where initModuleData finds no worktable permissions and the list is
        // empty.
        workbenchAdapter.setEmptyView(R.layout.layout_empty_no_data);
        // Only pull-to-refresh is used, because the whole menu loads at once.
        layout.srlMenus.setEnableLoadMore(false);
        layout.srlMenus.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Permissions are reloaded first; both outcomes of getUserAccess lead to
                // loadUserAccess, which rebuilds the menus and calls loadData, where the spinner
                // is stopped by updateUI or by the busy branch.
                mPresenter.getUserAccess();
            }
        });
    }

    /**
     * Starts a count round by resetting the counter, the total and the merged map, then firing
     * both requests, each of which ends in one call to onLoadFinish. If a round is already running
     * it only stops the refresh spinner, since that round will still update the list. For example,
     * a pull-to-refresh that arrives during the round started by onResume returns here, and the
     * list updates once, when that round ends.
     */
    public void loadData() {
        if (isLoading) {
            layout.srlMenus.finishRefresh();
            return;
        }
        isLoading = true;
        loadCount = 0;
        msgCount = 0;
        // Cleared here so keys that matched no module in the last round do not carry into the new
        // one.
        moduleCountMap.clear();
        mPresenter.getOrderWorkbenchCount();
        mPresenter.getXunjianWorkbenchCount();
    }

    /**
     * Shows the menus without badges; counts are added only when a loadData round finishes. Relies
     * on initView having created workbenchAdapter.
     */
    @Override
    protected void initData() {
        initModuleData();
        workbenchAdapter.setList(modules);
    }

    @Override
    public void initPresenter() {
        mPresenter = new WorkbenchPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menus are rebuilt from the current permissions (a change may have come while paused) and
        // counts are fetched again on every resume, for example after returning from a module
        // screen.
        initModuleData();
        loadData();
    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        if (object instanceof EventMessage.loadUserAccess) {
            // Ignored while not resumed; onResume rebuilds the menus and calls loadData anyway.
            if (!isResumed()) return;
            // As in loadUserAccess: the rebuilt menus get their counts from a new round.
            initModuleData();
            loadData();
        }
    }

    /**
     * Rebuilds the menu tree from the application's "worktable" permissions. Each top-level
     * permission becomes a group, and each of its children becomes a module with a name, icon URL,
     * resource URL and local icon resource. The tree is built in a local list and copied into the
     * field at the end, so a null or empty permission list leaves modules empty. Counts are not
     * set here; initWorkCount adds them.
     */
    private void initModuleData() {
        List<MenuItemBean> modules = new ArrayList<>();
        final String menuResource = "worktable";
        List<PermissionBean> menuList = BDApplication.getApplication().getPermission(menuResource);
        if (menuList != null && menuList.size() > 0) {
            for (PermissionBean permissionBean : menuList) {
                MenuItemBean menuItem = new MenuItemBean();
                menuItem.setResourceName(permissionBean.getResourceName());

                //子业务分类集合
                List<MenuItemBean> children = new ArrayList<>();
                // A group with no child permissions is still added, with an empty, never null,
                // children list.
                if (permissionBean.getChildren() != null && permissionBean.getChildren().size() > 0) {
                    //解析具体子业务功能
                    for (PermissionBean childPermission : permissionBean.getChildren()) {
                        MenuItemBean module = new MenuItemBean();
                        module.setResourceName(childPermission.getResourceName());
                        module.setIconUrl(childPermission.getResourceIcon());
                        module.setResourceUrl(childPermission.getResourceUrl());
                        String resourceUrl = childPermission.getResourceUrl();
                        // First match wins. Two names at the top and one later entry are matched
                        // by resource name, the rest by resourceUrl, so a child whose name matches
                        // one of the first two checks gets that icon whatever its URL. A child
                        // that matches nothing keeps only the icon URL set above.
                        if ("业主列表".equals(childPermission.getResourceName())) {
                            module.setIconId(R.mipmap.address_book);
                        } else if ("访客管理".equals(childPermission.getResourceName())) {
                            module.setIconId(R.mipmap.guest_manage);
                        } else if ("property_fee".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.wuye_pay);
                        } else if ("payment_record".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.pay_record);
                        } else if ("meter_reading".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.shuidian_chaobiao);
                        } else if ("take_order".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.add_work);
                        } else if ("my_order".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.my_work);
                        } else if ("task_pool".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.qiang_dan_chi);
                        } else if ("all_order".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.all_work);
                        } else if ("comprehensive_inspection_pool".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.total_xuncha_chi);
                        } else if ("comprehensive_inspection".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.zonghe_xunjian);
                        } else if ("quality_check".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.pinzhi_jiancha);
                        } else if ("quality_review".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.pinzhi_shencha);
                        } else if ("quality_rectification".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.pinzhi_zhenggai);
                        } else if ("allot_rectification".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.dispatch_zhenggai);
                        } else if ("quality_enhancement".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.pinzhi_enhancement);
                        } else if ("inspect_all_task".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.inspect_all_task);
                        } else if ("inspection_pool".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_device_weibao_pool);
                        } else if ("inspection_task".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_device_xunjian);
                        } else if ("maintenance_task".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_device_weibao);
                        } else if ("device_view".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_warehouse_device_check);
                        } else if ("device_all_task".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.device_all_task);
                        } else if ("onekey_opendoor".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_open_door);
                        } else if ("人脸采集".equals(childPermission.getResourceName())) {
                            module.setIconId(R.mipmap.ic_face_detect);
                        } else if ("warehousing".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_warehouse_outware);
                        } else if ("goods_receive".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_warehouse_pick);
                        } else if ("online_inventory".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_warehouse_online_check);
                        } else if ("asset_discovery".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_warehouse_guding_check);
                        } else if ("cockpit_group".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_cockpit_group);
                        } else if ("cockpit_project".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_cockpit_project);
                        } else if ("warning_list".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_warning_list);
                        } else if ("real_time_video".equals(resourceUrl)) {
                            module.setIconId(R.mipmap.ic_real_time_video);
                        }
                        children.add(module);
                    }
                }
                menuItem.setChildren(children);
                modules.add(menuItem);
            }
        }

        // Refilled in place so the field remains the same list object that setList received in
        // initData and updateUI.
        this.modules.clear();
        this.modules.addAll(modules);
    }

    /**
     * Called by the presenter after the access reload started by a refresh, whether that reload
     * succeeded or failed.
     */
    @Override
    public void loadUserAccess() {
        initModuleData();
        loadData();
    }

    /**
     * Called once per successful request; both requests land here, so their maps are merged, and a
     * key present in both keeps the value from whichever response arrived later.
     */
    @Override
    public void loadOrderWorkbenchCount(Map<String, OrderBean> moduleCountMap) {
        this.moduleCountMap.putAll(moduleCountMap);
        // Counts this request as reported; the list is updated only once both have reported.
        onLoadFinish();
    }

    /**
     * Copies the merged counts onto modules by resourceUrl and sums them into msgCount. Each
     * matched key is removed, so a resourceUrl shared by two modules fills only the first one in
     * list order. Example: a map holding my_order with count 3 and task_pool with count 2 gives
     * those modules badges "3" and "2" and adds 5 to msgCount. Keys with no matching module stay
     * in the map until the next loadData.
     */
    private void initWorkCount() {
        for (MenuItemBean menuItem : modules) {
            List<MenuItemBean> childs = menuItem.getChildren();
            if (!ObjectUtils.isEmpty(childs)) {
                for (MenuItemBean module : childs) {
                    String resourceUrl = module.getResourceUrl();
                    if (moduleCountMap.containsKey(resourceUrl)) {
                        OrderBean count = moduleCountMap.get(resourceUrl);
                        // A key mapped to null is removed without touching the module or the
                        // total.
                        if (count != null) {
                            module.setCountType(count.isCountType());
                            module.setMsgCount("" + count.getCount());
                            msgCount += count.getCount();
                        }
                        moduleCountMap.remove(resourceUrl);
                    }
                    // Leaves only the inner loop; later groups still enter theirs and break after
                    // checking one child.
                    if (moduleCountMap.isEmpty()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * A failed request still counts toward the round; otherwise loadCount would never reach
     * loadCountTotal and isLoading would stay true, turning every later loadData into a no-op.
     */
    @Override
    public void onLoadFailure() {
        onLoadFinish();
    }

    /**
     * Runs once per request; the == test makes the round's work happen exactly when the second
     * report arrives, whichever request it comes from.
     */
    public void onLoadFinish() {
        loadCount++;
        if (loadCount == loadCountTotal) {
            isLoading = false;
            updateUI();
            // Posted after updateUI so msgCount already holds the sum from initWorkCount; if both
            // requests failed, the value posted is 0.
            EventBus.getDefault().post(new EventMessage.navigationUpdate(msgCount));
        }
    }

    /**
     * Counts are applied before setList so the list is redrawn with the new badges.
     */
    private void updateUI() {
        layout.srlMenus.finishRefresh();
        initWorkCount();
        workbenchAdapter.setList(modules);
    }

    private void initTestDataOld() {
        MenuItemBean menuItem1 = new MenuItemBean();
        MenuItemBean menuItem2 = new MenuItemBean();
        List<MenuItemBean> modules;

        MenuItemBean menuItem3 = new MenuItemBean();
        menuItem3.setResourceName("客户管理");
        modules = new ArrayList<>();
        menuItem3.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("业主列表");
            module.setIconId(R.mipmap.address_book);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("访客管理");
            module.setIconId(R.mipmap.guest_manage);
            modules.add(module);
        }
        menuItem3.setChildren(modules);

        MenuItemBean menuItem4 = new MenuItemBean();
        menuItem4.setResourceName("缴费管理");
        modules = new ArrayList<>();
        menuItem4.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("物业缴费");
            module.setResourceUrl("property_fee");
            module.setIconId(R.mipmap.wuye_pay);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("缴费记录");
            module.setResourceUrl("payment_record");
            module.setIconId(R.mipmap.pay_record);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("水电抄表");
            module.setResourceUrl("meter_reading");
            module.setIconId(R.mipmap.shuidian_chaobiao);
            modules.add(module);
        }
        menuItem4.setChildren(modules);

        this.modules.add(menuItem4);

        menuItem2 = new MenuItemBean();
        menuItem2.setResourceName("工单管理");
        modules = new ArrayList<>();
        menuItem2.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("我要下单");
            module.setResourceUrl("take_order");
            module.setIconId(R.mipmap.add_work);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("我的工单");
            module.setResourceUrl("my_order");
            module.setIconId(R.mipmap.my_work);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("抢单池");
            module.setResourceUrl("task_pool");
            module.setIconId(R.mipmap.qiang_dan_chi);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("所有工单");
            module.setResourceUrl("all_order");
            module.setIconId(R.mipmap.all_work);
            modules.add(module);
        }
        menuItem2.setChildren(modules);
        this.modules.add(menuItem2);

        menuItem1 = new MenuItemBean();
        menuItem1.setResourceName("巡查管理");
        modules = new ArrayList<>();
        menuItem1.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("综合巡检池");
            module.setResourceUrl("comprehensive_inspection_pool");
            module.setIconId(R.mipmap.total_xuncha_chi);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("综合巡检");
            module.setResourceUrl("comprehensive_inspection");
            module.setIconId(R.mipmap.zonghe_xunjian);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("品质检查");
            module.setResourceUrl("quality_check");
            module.setIconId(R.mipmap.pinzhi_jiancha);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("品质审核");
            module.setResourceUrl("quality_review");
            module.setIconId(R.mipmap.pinzhi_shencha);
            modules.add(module);
        }
        menuItem1.setChildren(modules);

        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("quality_rectification");
            module.setIconId(R.mipmap.pinzhi_zhenggai);
            modules.add(module);
        }
        menuItem1.setChildren(modules);

        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("分配整改单");
            module.setResourceName("allot_rectification");
            module.setIconId(R.mipmap.dispatch_zhenggai);
            modules.add(module);
        }

        menuItem1.setChildren(modules);

        this.modules.add(menuItem1);

        //设备管理
        menuItem1 = new MenuItemBean();
        menuItem1.setResourceName("设备管理");
        modules = new ArrayList<>();
        menuItem1.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("巡检维保池");
            module.setResourceName("inspection_pool");
            module.setIconId(R.mipmap.ic_device_weibao_pool);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("巡检任务");
            module.setResourceName("inspection_task");
            module.setIconId(R.mipmap.ic_device_xunjian);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("维保任务");
            module.setResourceName("maintenance_task");
            module.setIconId(R.mipmap.ic_device_weibao);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("设备查看");
            module.setResourceName("device_view");
            module.setIconId(R.mipmap.ic_warehouse_device_check);
            modules.add(module);
        }
        menuItem1.setChildren(modules);

        this.modules.add(menuItem1);

        menuItem1 = new MenuItemBean();
        menuItem1.setResourceName("门禁通信");
        modules = new ArrayList<>();
        menuItem1.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("一键开门");
            module.setResourceUrl("onekey_opendoor");
            module.setIconId(R.mipmap.ic_open_door);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("人脸采集");
            module.setIconId(R.mipmap.ic_face_detect);
        }
        menuItem1.setChildren(modules);

        this.modules.add(menuItem1);

        menuItem1 = new MenuItemBean();
        menuItem1.setResourceName("仓库管理");
        modules = new ArrayList<>();
        menuItem1.setChildren(modules);
        {
            MenuItemBean module = new MenuItemBean();
            module.setResourceName("物品出库");
            module.setResourceName("warehousing");
            module.setIconId(R.mipmap.ic_warehouse_outware);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("物品领用");
            module.setResourceName("goods_receive");
            module.setIconId(R.mipmap.ic_warehouse_pick);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("在线盘库");
            module.setResourceName("online_inventory");
            module.setIconId(R.mipmap.ic_warehouse_online_check);
            modules.add(module);

            module = new MenuItemBean();
            module.setResourceName("资产盘点");
            module.setResourceName("asset_discovery");
            module.setIconId(R.mipmap.ic_warehouse_guding_check);
            modules.add(module);
        }
        menuItem1.setChildren(modules);

        this.modules.add(menuItem1);
    }
}
