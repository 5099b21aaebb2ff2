/*
 * Fetches home-screen data and hands it to the HomeContact.View held in mView. Most requests
 * follow one path. They get the home API from the HttpWrapper singleton and bind it with
 * RxLife.toMain to the view's activity, so callbacks arrive on the main thread and stop with that
 * activity. A BaseObserver's httpSuccess then parses the response, usually a JSON string through
 * JsonUtil, and calls the matching load method; httpFail calls onLoadFailure. Every method except
 * the two-argument getUserAccess reads mView, so a view must be attached first. The two
 * getUserAccess methods share state through BDApplication: one stores the permission text and the
 * other reads the home entry back.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import com.lorderen.app.zjsj.staff.BDApplication;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.base.presenter.BasePresenter;
import com.lorderen.app.zjsj.staff.model.AbnormalOrderNumBean;
import com.lorderen.app.zjsj.staff.model.ChargeRateBean;
import com.lorderen.app.zjsj.staff.model.OrderBean;
import com.lorderen.app.zjsj.staff.model.OrderOverviewBean;
import com.lorderen.app.zjsj.staff.model.PendingOrderBean;
import com.lorderen.app.zjsj.staff.model.RegisterUserInfoBean;
import com.lorderen.app.zjsj.staff.model.XunjianOverviewBean;
import com.lorderen.app.zjsj.staff.model.request.RegisterUserInfoRequest;
import com.lorderen.app.zjsj.staff.rxhttp.ErrorCode;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter  extends BasePresenter<HomeContact.View> implements HomeContact.Presenter{
    /**
     * Asks for order totals of one project between startDate and endDate; the raw JSON string is
     * parsed into an OrderOverviewBean before loadOrderOverview gets it.
     */
    public void getOrderOverview(String projectId, String startDate, String endDate){
        HttpWrapper.getInstance().getApi_home().getOrderOverview(projectId, startDate, endDate)
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<String>(mView,true) {
            @Override
            public void httpSuccess(String result) {
                OrderOverviewBean orderOverviewBean = JsonUtil.stringToObject(result,OrderOverviewBean.class);
                mView.loadOrderOverview(orderOverviewBean);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    /**
     * Same flow and the same project and date filter as getOrderOverview, but the response becomes
     * an XunjianOverviewBean for loadXunjianOverview.
     */
    public void getXunjianOverview(String projectId, String startDate, String endDate){
        HttpWrapper.getInstance().getApi_home().getXunjianOverview(projectId, startDate, endDate)
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<String>(mView,true) {
            @Override
            public void httpSuccess(String result) {
                XunjianOverviewBean xunjianOverviewBean = JsonUtil.stringToObject(result,XunjianOverviewBean.class);
                mView.loadXunjianOverview(xunjianOverviewBean);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    /**
     * Takes no filter and reuses OrderOverviewBean for the pending response, delivering it through
     * loadOrderPending rather than loadOrderOverview.
     */
    public void getOrderPending(){
        HttpWrapper.getInstance().getApi_home().getOrderPending()
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<String>(mView,true) {
            @Override
            public void httpSuccess(String result) {
                OrderOverviewBean orderOverviewBean = JsonUtil.stringToObject(result,OrderOverviewBean.class);
                mView.loadOrderPending(orderOverviewBean);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    /**
     * This mirrors getOrderPending above: it has no filter, and the parsed
     * XunjianOverviewBean goes to loadXunjianPending.
     */
    public void getXunjianPending(){
        HttpWrapper.getInstance().getApi_home().getXunjianPending()
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<String>(mView,true) {
            @Override
            public void httpSuccess(String result) {
                XunjianOverviewBean xunjianOverviewBean = JsonUtil.stringToObject(result,XunjianOverviewBean.class);
                mView.loadXunjianPending(xunjianOverviewBean);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    @Override
    public void getPendingCount() {
        // The observer here is typed to a list of PendingOrderBean, so the result arrives already
        // converted and goes to the view with no JsonUtil step in this method.
        HttpWrapper.getInstance().getApi_home().getPendingOrderCount()
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<List<PendingOrderBean>>(mView,true) {
            @Override
            public void httpSuccess(List<PendingOrderBean> list) {
                mView.loadPendingOrderCount(list);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    @Override
    public void getAbnormalOrderNum() {
        // Like getPendingCount, the observer is typed, so the AbnormalOrderNumBean is passed
        // straight to loadAbnormalOrderNum.
        HttpWrapper.getInstance().getApi_home().getAbnormalOrderNum()
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<AbnormalOrderNumBean>(mView,true) {
            @Override
            public void httpSuccess(AbnormalOrderNumBean bean) {
                mView.loadAbnormalOrderNum(bean);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    @Override
    public void getXunjianCount() {
        HttpWrapper.getInstance().getApi_home().getXunjianOrderNum()
                .to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<String>(mView,true) {
            @Override
            public void httpSuccess(String s) {
                // Maps each top-level key of the response object to an OrderBean parsed from that
                // key's value; for {"a":{…},"b":{…}} the map ends up with keys a and b.
                Map<String,OrderBean> map = new HashMap<>();
                // An empty response skips parsing entirely, so the view receives an empty map.
                if(!StringUtil.isEmpty(s)){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()){
                            String key = keys.next();
                            // getString returns a nested object value as JSON text, which JsonUtil
                            // then parses as one OrderBean.
                            OrderBean orderBean = JsonUtil.stringToObject(jsonObject.getString(key),OrderBean.class);
                            map.put(key,orderBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mView.loadXunjianOrderCount(map);
            }

            @Override
            public void httpFail(Throwable e) {
                mView.onLoadFailure();
            }
        });
    }

    /**
     * Asks for one project's charge rate in the given month and passes the parsed ChargeRateBean
     * to loadChargeRate.
     */
    public void getChargeRate(String projectId,String month){
        HttpWrapper.getInstance().getApi_home().getChargeRate(projectId,month).to(RxLife.toMain(mView.getBaseActivity()))
                .subscribe(new BaseObserver<String>(mView,true) {
                    @Override
                    public void httpSuccess(String s) {
                        ChargeRateBean bean = JsonUtil.stringToObject(s,ChargeRateBean.class);
                        mView.loadChargeRate(bean);
                    }

                    @Override
                    public void httpFail(Throwable e) {
                        mView.onLoadFailure();
                    }
                });
    }

    public void getRegisterUserInfo(List<String> projectIds,String beginTime, String endTime){
        // Unlike the other calls, this one sends a request object: the list of project ids plus a
        // certification time window from beginTime to endTime.
        RegisterUserInfoRequest request = new RegisterUserInfoRequest();
        request.setProjectIds(projectIds);
        request.setCertificationTimeStart(beginTime);
        request.setCertificationTimeEnd(endTime);

        HttpWrapper.getInstance().getApi_home().getRegisterUserInfo(request).to(RxLife.toMain(mView.getBaseActivity()))
                .subscribe(new BaseObserver<String>(mView,true) {
                    @Override
                    public void httpSuccess(String s) {
                        RegisterUserInfoBean bean = JsonUtil.stringToObject(s,RegisterUserInfoBean.class);
                        mView.loadRegisterUserInfo(bean);
                    }

                    @Override
                    public void httpFail(Throwable e) {
                        mView.onLoadFailure();
                    }
                });
    }

    @Override
    public void getUserAccess() {
        // Delegates to the two-argument overload with this view's activity. Only after that
        // overload has stored the permission text does it read the home entry back for
        // loadUserAccess.
        getUserAccess(mView.getBaseActivity(), new OnFinishListener() {
            @Override
            public void onSuccess(Object o) {
                mView.loadUserAccess(BDApplication.getApplication().getPermission("home"));
            }

            @Override
            public void onError(ErrorCode errorCode) {
                mView.onLoadFailure();
            }
        });
    }

    /**
     * Fetches the user's access data and stores the raw response through
     * BDApplication.setPermission, where getPermission later reads it. The listener is optional
     * and receives null in both callbacks, so callers learn only whether the call succeeded.
     */
    public void getUserAccess(BaseMVCActivity activity, OnFinishListener onFinishListener) {
        HttpWrapper.getInstance().getApi_home().getUserAccess()
                .to(RxLife.toMain(activity)).subscribe(new BaseObserver<String>(activity,true) {
            @Override
            public void httpSuccess(String s) {
                BDApplication.getApplication().setPermission(s);
                if(onFinishListener != null){
                    onFinishListener.onSuccess(null);
                }
            }

            @Override
            public void httpFail(Throwable e) {
                if(onFinishListener != null){
                    onFinishListener.onError(null);
                }
            }
        });
    }
}
