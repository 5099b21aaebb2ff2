/*
 * Adapts an RxJava Observer to a screen's AbstractView. It shows and hides loading and turns
 * stream events into four overridable hooks. onSubscribe either drops the request when offline or
 * shows loading and calls httpBegin. Each value goes to httpSuccess. onError and onComplete
 * dismiss loading and end with httpFinish, and onError calls httpFail first. Failures from
 * ResponseParser arrive as ParseException: error code "403" sends the user back to LoginActivity,
 * and any other message is shown as a toast.
 */
package com.lorderen.app.zjsj.staff.rxhttp.observer;

import com.lorderen.app.zjsj.staff.base.view.AbstractView;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class BaseObserver<T> implements Observer<T> {

    /**
     * With the defaults, loading is shown and can be cancelled; the two-argument constructor
     * changes only isNeedLoading and keeps isCancelable true.
     */
    private boolean isNeedLoading = true;
    private boolean isCancelable = true;
    private AbstractView mView;


    public BaseObserver(AbstractView view) {
        mView = view;
    }

    /**
     * @param view
     * @param isNeedLoading 是否需要loading
     * @param isCancelable  loading时是否可以取消
     */
    public BaseObserver(AbstractView view, boolean isNeedLoading, boolean isCancelable) {
        mView = view;
        this.isNeedLoading = isNeedLoading;
        this.isCancelable = isCancelable;
    }

    /**
     * @param view
     * @param isNeedLoading 是否需要loading
     */
    public BaseObserver(AbstractView view, boolean isNeedLoading) {
        mView = view;
        this.isNeedLoading = isNeedLoading;
    }

    /**
     * 请求开始
     */
    @Override
    public void onSubscribe(Disposable d) {
        //网络未连接  禁止网络请求
        if (!NetworkUtils.isConnected()) {
            // When offline the request is dropped before it starts and ends as a failure, with no
            // loading shown.
            d.dispose();
            mView.showWarnToast("暂无网络");
            httpFail(new Exception("暂无网络"));
            httpFinish();
        } else {
            if (isNeedLoading) {
                mView.showLoading(isCancelable);
            }
            httpBegin();
        }
    }

    /**
     * 接口调用成功 返回code不是成功的200的不会进到这里  直接进onError 不回调到httpSuccess()
     */
    @Override
    public void onNext(T result) {
        httpSuccess(result);
    }

    /**
     * 接口调用失败
     */
    @Override
    public void onError(Throwable e) {
        mView.dissmissLoading();
        // Only a ParseException gets a toast or the login redirect; other errors reach httpFail
        // with no message shown here.
        if(e!=null && e instanceof ParseException){
            ParseException parseException = (ParseException) e;

            //403  未鉴权异常
            if("403".equals(parseException.getErrorCode())){
                //已经在登录页面 则不需要进行后续操作
                // (no top activity: an earlier 403 of the same round has already closed every screen)
                if(ActivityUtils.getTopActivity() == null || LoginActivity.class.getName().equals(ActivityUtils.getTopActivity().getClass().getName())){
                    // This early return skips httpFail and httpFinish, so a 403 that finds the
                    // login screen already on top ends without either hook.
                    return;
                }else{
                    // Every open activity is closed before LoginActivity is started, then
                    // UserUtils.clearUserInfo is called with the view's activity.
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginActivity.class);
                    UserUtils.clearUserInfo(mView.getBaseActivity());
                    ToastUtils.showShort("token失效，请重新登陆");
                }
            }else{
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null on.
                ToastUtils.showShort(""+parseException.getMessage());
            }
        }

        httpFail(e);
        httpFinish();
    }

    /**
     * 接口调用完成
     */
    @Override
    public void onComplete() {
        // A stream ends with either onError or onComplete, so on these paths httpFinish runs once
        // per request; loading is dismissed even when isNeedLoading was false.
        mView.dissmissLoading();
        httpFinish();
    }

    /**
     * The four hooks are empty so subclasses override only what they need; httpSuccess runs once
     * for every value the source emits.
     */
    public void httpBegin() {
    }

    public void httpSuccess(T result) {
    }

    public void httpFail(Throwable e) {
    }

    public void httpFinish() {
    }

}
