/*
 * Issues the two message requests for the view: a paged list fetch and a mark-as-read call. Each
 * request is bound through RxLife.toMain to the view's activity, so results arrive on the main
 * thread and stop with that activity. For the list, both success and failure close the refresh
 * indicators first, and only success passes the page on with the refresh flag unchanged. The read
 * call reports back only on success; a failure produces no callback.
 */
package com.lorderen.app.zjsj.staff.ui.msg.list;

import com.lorderen.app.zjsj.staff.base.presenter.BasePresenter;
import com.lorderen.app.zjsj.staff.model.response.MsgResponse;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.rxjava.rxlife.RxLife;

public class MsgListPresenter extends BasePresenter<MsgListContact.View> implements MsgListContact.Presenter {
    @Override
    public void getWorkOrderJPushList(boolean refresh, int pageindex, int pageSize, String type) {
        // mView must be attached before this call, because its activity is read immediately.
        HttpWrapper.getInstance().getApi_msg().getWorkOrderJPushList(pageindex, pageSize, type)
                .to(RxLife.toMain(mView.getBaseActivity()))
                .subscribe(new BaseObserver<MsgResponse>(mView) {

                    @Override
                    public void httpSuccess(MsgResponse result) {
                        mView.dissmissRefresh();
                        mView.loadMsgs(refresh, result);
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        mView.dissmissRefresh();
                    }
                });
    }

    @Override
    public void readJPush(String type, String id) {
        HttpWrapper.getInstance().getApi_msg().readJPush(id)
                .to(RxLife.toMain(mView.getBaseActivity()))
                .subscribe(new BaseObserver<String>(mView){
                    @Override
                    public void httpSuccess(String result) {
                        // type and id are passed back as given, so the view knows which message
                        // was confirmed.
                        mView.loadReadMsg(type, id);
                    }

                    @Override
                    public void httpFail(Throwable throwable) {

                    }
                });
    }
}
