/*
 * Generic presenter base that keeps the attached view in mView for subclasses; attachView replaces
 * any earlier view, and detachView drops the reference so the view can be released.
 */
package com.lorderen.app.zjsj.staff.base.presenter;

import com.lorderen.app.zjsj.staff.base.view.AbstractView;

/**
 * @描述 presenter 基类，持有 View 引用
 * mView is null before attachView and after detachView.
 */
public class BasePresenter<V extends AbstractView> implements AbstractPresenter<V> {

    protected V mView;

    @Override
    public void attachView(V mAbstractView) {
        this.mView = mAbstractView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
