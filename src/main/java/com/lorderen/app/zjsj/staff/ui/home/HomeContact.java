/*
 * Contract between the home screen and its presenter. The presenter starts requests through its
 * methods, and the view receives each parsed result through a matching load callback or through
 * onLoadFailure. Results arrive independently, so the view updates each home section on its own
 * rather than waiting for all of them.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;
import com.lorderen.app.zjsj.staff.model.AbnormalOrderNumBean;
import com.lorderen.app.zjsj.staff.model.ChargeRateBean;
import com.lorderen.app.zjsj.staff.model.OrderBean;
import com.lorderen.app.zjsj.staff.model.OrderOverviewBean;
import com.lorderen.app.zjsj.staff.model.PendingOrderBean;
import com.lorderen.app.zjsj.staff.model.PermissionBean;
import com.lorderen.app.zjsj.staff.model.RegisterUserInfoBean;
import com.lorderen.app.zjsj.staff.model.XunjianOverviewBean;

import java.util.List;
import java.util.Map;

/**
 * <p>首页</p>
 */
public interface HomeContact {

    /**
     * Every load callback gets the parsed data (null when it could not be parsed). A request that
     * fails calls onLoadFailure instead, so each request ends in exactly one callback.
     */
    interface View extends AbstractView {
        void loadPendingOrderCount(List<PendingOrderBean> data);

        void loadAbnormalOrderNum(AbnormalOrderNumBean data);

        void loadXunjianOrderCount(Map<String, OrderBean> data);

        void loadOrderOverview(OrderOverviewBean data);

        void loadXunjianOverview(XunjianOverviewBean data);

        void loadChargeRate(ChargeRateBean data);

        void loadRegisterUserInfo(RegisterUserInfoBean data);

        void loadOrderPending(OrderOverviewBean data);

        void loadXunjianPending(XunjianOverviewBean data);

        void loadUserAccess(List<PermissionBean> data);

        /**
         * Takes no argument, so the view cannot tell which request failed and has to handle a
         * failure without knowing the section.
         */
        void onLoadFailure();
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * 待办工单各状态数量
         */
        void getPendingCount();

        /**
         * 异常工单数量（处理中、挂起）
         */
        void getAbnormalOrderNum();

        /**
         * 巡检、品质待办数量
         */
        void getXunjianCount();

        /**
         * 刷新权限，结果为 "home" 权限
         */
        void getUserAccess();
    }
}
