/*
 * Contract a presenter follows to be bound to a view and released from it.
 */
package com.lorderen.app.zjsj.staff.base.presenter;

import com.lorderen.app.zjsj.staff.base.view.AbstractView;

/**
 * @描述 presenter 父接口
 */
public interface AbstractPresenter<T extends AbstractView> {
    void attachView(T mAbstractView);

    void detachView();
}
