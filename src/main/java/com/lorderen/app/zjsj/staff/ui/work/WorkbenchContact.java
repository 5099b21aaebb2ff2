/*
 * Contract for the workbench screen. The presenter fetches order and inspection counts; the view
 * receives a string-keyed map of order counts, a user-access callback, or a load failure.
 */
package com.lorderen.app.zjsj.staff.ui.work;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;
import com.lorderen.app.zjsj.staff.model.OrderBean;

import java.util.Map;

public interface WorkbenchContact {
    interface View extends AbstractView {
        void loadOrderWorkbenchCount(Map<String, OrderBean> orderCountMap);
        void loadUserAccess();
        void onLoadFailure();
    }

    interface Presenter extends AbstractPresenter<View> {
        void getOrderWorkbenchCount();
        void getXunjianWorkbenchCount();
    }
}
