/*
 * Adds a presenter to the base fragment: it is created and attached when the view is made, then
 * detached and dropped when the view is destroyed.
 */
package com.lorderen.app.zjsj.staff.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;

/**
 * @描述 fragment MVP 基类
 */
public abstract class BaseMVPFragment<T extends AbstractPresenter> extends BaseMVCFragment {
    protected T mPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is ready before super registers on the event bus and before onResume calls
        // initView and initData.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
            // Cleared so that the next view creation builds a fresh presenter through
            // initPresenter.
            mPresenter = null;
        }
    }

    /**
     * 初始化presenter
     */
    public abstract void initPresenter();

}
