/*
 * Renders workbench groups: each row shows a group title above a four-column grid of its child
 * menu entries. convert builds a fresh MenuItemQuickAdapter on every bind, wires its click
 * listener, and then hands it item.getChildren(). A tapped child is routed by its resourceUrl key
 * to one of the app's page addresses and opened through startUrl. Keys that match no case do
 * nothing.
 */
package com.lorderen.app.zjsj.staff.ui.work;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.model.MenuItemBean;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.widget.GridLayoutItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkbenchAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    public WorkbenchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WorkbenchAdapter(int layoutResId, @Nullable List<MenuItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemBean item) {
        helper.setText(R.id.tv_title, item.getResourceName());
        // The nested RecyclerView is reused along with the row, so anything attached to it
        // outlives a single bind.
        RecyclerView menuRv = helper.findView(R.id.rv_menu);

        // A new child adapter on each bind keeps one group's children from showing in another row
        // after recycling. The listener closes over this bind's item.
        MenuItemQuickAdapter adapter = new MenuItemQuickAdapter(R.layout.main_menu_item);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // position indexes item.getChildren(), which is the same list passed to the child
            // adapter by setNewInstance.
            MenuItemBean bean = item.getChildren().get(position);
            String resourceUrl = bean.getResourceUrl();
            // A switch on a String throws NullPointerException when the value is null, so every
            // child must carry a non-null resourceUrl. Values that match no case fall through
            // without any action.
            switch (resourceUrl) {
                case "inspect_all_task": //全部巡检任务
                    // Entries open through one of two URL forms: some wrap the address constant
                    // with Common.getCommonUrl, and others append Common.getCommonParams()
                    // directly to the address constant.
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_ALL_TASK_URL), false);
                    break;
                case "inspection_task":  //巡检任务
                    // Here the common params are extended with a patrolType value before wrapping.
                    // The maintenance_task entry does the same with its own value.
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_TASK_URL, Common.getCommonParams() + "&patrolType=02"), false);
                    break;
                case "device_all_task": //设备巡检
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_DEVICE_ALL_TASK_URL), false);
                    break;
                case "all_order":  //全部工单
                    startUrl(Common.CommonUrl.H5_ALL_WORK_ORDER_URL + Common.getCommonParams(), false);
                    break;
                case "my_order":  //我的工单
                    startUrl(Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams(), false);
                    break;
                case "task_pool": //抢单池
                    startUrl(Common.CommonUrl.H5_MY_GRAB_ORDER_URL + Common.getCommonParams(), false);
                    break;
                case "device_view":  //设备查看
                    startUrl(Common.CommonUrl.H5_DEVICE_CHECK_URL + Common.getCommonParams(), false);
                    break;
                case "take_order":  //立即接单
                    startUrl(Common.CommonUrl.H5_ADD_TASK_URL + Common.getCommonParams(), false);
                    break;
                case "warning_list":  //报警列表
                    startUrl(Common.CommonUrl.H5_WARNING_LIST_URL + Common.getCommonParams(), false);
                    break;
                case "property_fee":  //物业费
                    startUrl(Common.CommonUrl.H5_PAY_COST_URL + Common.getCommonParams(), false);
                    break;
                case "payment_record":  //缴费记录
                    startUrl(Common.CommonUrl.H5_PAY_COST_LIST_URL + Common.getCommonParams(), false);
                    break;
                case "asset_discovery":  //固定资产
                    startUrl(Common.CommonUrl.H5_WAREHOUSE_GUDING_CHECK_URL + Common.getCommonParams(), false);
                    break;
                case "online_inventory":  //线上盘点
                    startUrl(Common.CommonUrl.H5_WAREHOUSE_ONLINE_CHECK_URL + Common.getCommonParams(), false);
                    break;
                case "inspection_pool":  //巡检抢单池
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_WEIBAO_POOL_URL), false);
                    break;
                case "warehousing":  //仓库
                    startUrl(Common.CommonUrl.H5_WAREHOUSE_OUTWARE_URL + Common.getCommonParams(), false);
                    break;
                case "goods_receive":  //物品领用
                    startUrl(Common.CommonUrl.H5_WAREHOUSE_PICK_URL + Common.getCommonParams(), false);
                    break;
                case "meter_reading":  //抄水表
                    startUrl(Common.CommonUrl.H5_WATER_METER_URL + Common.getCommonParams(), false);
                    break;
                case "real_time_video":  //实时视频
                    startUrl(Common.CommonUrl.H5_REAL_TIME_VIDEO_URL + Common.getCommonParams(), false);
                    break;
                case "comprehensive_inspection":  //综合巡检
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_COMPREHENSIVE_URL), false);
                    break;
                case "maintenance_task"://维保任务
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_WEIBAO_TASK_URL, Common.getCommonParams() + "&patrolType=04"), false);
                    break;
                case "comprehensive_inspection_pool": //综合巡检池
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_COMPREHENSIVE_POOL_URL), false);
                    break;
                case "quality_check": //质检员，质检任务
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_CHECK_URL), false);
                    break;
                case "quality_review": //质检员，质检复核
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_APPROVE_URL), false);
                    break;
                case "quality_rectification": //质检员，质检整改
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_RECTIFY_ORDER_URL), false);
                    break;
                case "allot_rectification": //调度员，派发整改
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_DISPATCH_RECTIFY_ORDER_URL), false);
                    break;
                case "cockpit_project": //驾驶舱,项目视角
                    startUrl(Common.CommonUrl.H5_COCKPIT_PROJECT_URL + Common.getCommonParams(), false);
                    break;
                case "onekey_opendoor": //一键开门
                    startUrl(Common.CommonUrl.H5_OPEN_DOOR_URL + Common.getCommonParams(), false);
                    break;
                case "quality_enhancement": //质量提升
                    startUrl(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_QUALITY_IMPROVE_URL), false);
                    break;
                case "cockpit_group": //驾驶舱,集团视角
                    startUrl(Common.CommonUrl.H5_COCKPIT_GROUP_URL + Common.getCommonParams(), false);
                    break;
            }
        });
        menuRv.setAdapter(adapter);
        // A new layout manager with four spans is set on every bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        menuRv.setLayoutManager(gridLayoutManager);
        // Decorations accumulate on a RecyclerView, so this check keeps a recycled row from adding
        // another spacing decoration each time it is bound.
        if (menuRv.getItemDecorationCount() == 0) {
            menuRv.addItemDecoration(new GridLayoutItemDecoration(4, 0, false));
        }
        // Data is given last, after the listener and layout. The child list object is passed as
        // is, so click positions index item.getChildren().
        adapter.setNewInstance(item.getChildren());
    }


    /**
     * Opens a page using the adapter's context. Every call in this class passes false for
     * isPDADelay.
     */
    public void startUrl(String url, boolean isPDADelay) {
        CommonUtils.startUrl(getContext(), url, isPDADelay);
    }
}
