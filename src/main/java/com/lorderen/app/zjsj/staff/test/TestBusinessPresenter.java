package com.lorderen.app.zjsj.staff.test;

import com.lorderen.app.zjsj.staff.base.presenter.BasePresenter;

/**
 * @desc 测试接口
 */
public class TestBusinessPresenter extends BasePresenter<TestBusinessContract.View> implements TestBusinessContract.Presenter {


}
