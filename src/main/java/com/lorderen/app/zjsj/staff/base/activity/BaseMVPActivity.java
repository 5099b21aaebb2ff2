/*
 * Activity base that builds the presenter and attaches this view before the parent onCreate runs,
 * so initView and initData can already use mPresenter. On destroy it detaches and clears the
 * presenter after the parent's cleanup.
 */
package com.lorderen.app.zjsj.staff.base.activity;

import android.os.Bundle;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;

public abstract class BaseMVPActivity<T extends AbstractPresenter> extends BaseMVCActivity {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    public abstract void initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter= null;
        }
    }
}
