/*
 * Declares the MVP pair for the API test screen: the view adds nothing to AbstractView, and the
 * presenter offers a single call, a chained call series and a file download.
 */
package com.lorderen.app.zjsj.staff.test;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;

/**
 * @desc 测试API
 */
public interface TestAPIContract {

    interface View extends AbstractView {
    }

    interface Presenter extends AbstractPresenter<View> {

        void testRpc();

        void testDownLoad();

        void testFlatMapRpc();
    }
}
