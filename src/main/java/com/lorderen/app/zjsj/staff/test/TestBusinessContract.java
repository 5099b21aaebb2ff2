/*
 * Declares the MVP view and presenter for the business test screen; neither adds a method to its
 * base interface.
 */
package com.lorderen.app.zjsj.staff.test;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;

/**
 * @desc 测试业务
 */
public interface TestBusinessContract {

    interface View extends AbstractView {
    }

    interface Presenter extends AbstractPresenter<View> {
    }
}
