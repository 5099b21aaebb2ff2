/*
 * Fetches workbench data for the view: two count endpoints, whose JSON objects become maps from
 * resource key to OrderBean, and the user's access, reloaded through a HomePresenter. Each
 * no-argument method wraps an overload that takes an activity and an OnFinishListener. That
 * listener turns success into a view callback and failure into onLoadFailure, so each count
 * request reports to the view once either way. Both count methods deliver through
 * loadOrderWorkbenchCount, so the fragment merges them into one map.
 */
package com.lorderen.app.zjsj.staff.ui.work;

import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.base.presenter.BasePresenter;
import com.lorderen.app.zjsj.staff.model.OrderBean;
import com.lorderen.app.zjsj.staff.rxhttp.ErrorCode;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.ui.home.HomePresenter;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchPresenter extends BasePresenter<WorkbenchContact.View> implements WorkbenchContact.Presenter  {
    /**
     * Used only by getUserAccess to perform the access request.
     */
    private HomePresenter homePresenter = new HomePresenter();

    @Override
    public void getOrderWorkbenchCount() {
        getOrderWorkbenchCount(mView.getBaseActivity(), new OnFinishListener() {
            @Override
            public void onSuccess(Object result) {
                // The overload always passes the HashMap it builds from the response, so this
                // unchecked cast holds.
                Map<String, OrderBean> moduleCountMap = (Map<String, OrderBean>) result;
                mView.loadOrderWorkbenchCount(moduleCountMap);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                // A failure still reports to the view, so the fragment's round of two can finish.
                mView.onLoadFailure();
            }
        });
    }

    /**
     * 获取工单模块工作台数量
     */
    public void getOrderWorkbenchCount(BaseMVCActivity activity, OnFinishListener listener) {
        // RxLife.toMain binds the call to the activity and delivers on the main thread. The body,
        // a JSON object, becomes a map from each top-level key to an OrderBean that JsonUtil
        // builds from that key's value text. An empty body gives an empty map. On a JSONException
        // the entries parsed so far are kept. Both cases are still reported as success. With a
        // null listener the result is dropped.
        HttpWrapper.getInstance().getApi_home().getOrderWorkbenchCount()
                .to(RxLife.toMain(activity))
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void httpSuccess(String value) {
                        Map<String, OrderBean> moduleCountMap = new HashMap<>();
                        if (!StringUtil.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String jsonString = jsonObject.getString(key);
                                    OrderBean bean = JsonUtil.stringToObject(jsonString, OrderBean.class);
                                    moduleCountMap.put(key, bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(moduleCountMap);
                        }
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        if (listener != null) {
                            // Any request failure becomes code -1 carrying the throwable's
                            // localized message.
                            listener.onError(new ErrorCode(-1, throwable.getLocalizedMessage()));
                        }
                    }
                });
    }

    @Override
    public void getXunjianWorkbenchCount() {
        // Same flow as getOrderWorkbenchCount, using the getXunjianWorkbenchCount endpoint.
        getXunjianWorkbenchCount(mView.getBaseActivity(), new OnFinishListener() {
            @Override
            public void onSuccess(Object result) {
                Map<String, OrderBean> moduleCountMap = (Map<String, OrderBean>) result;
                // Sent through the same view method as the order counts so the fragment merges
                // both into one map.
                mView.loadOrderWorkbenchCount(moduleCountMap);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                mView.onLoadFailure();
            }
        });
    }

    /**
     * Same parsing and error mapping as the order-count overload; keys from this response are
     * matched to module resourceUrls exactly like the order keys.
     */
    public void getXunjianWorkbenchCount(BaseMVCActivity activity, OnFinishListener listener) {
        HttpWrapper.getInstance().getApi_home().getXunjianWorkbenchCount()
                .to(RxLife.toMain(activity))
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void httpSuccess(String value) {
                        Map<String, OrderBean> moduleCountMap = new HashMap<>();
                        if (!StringUtil.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String jsonString = jsonObject.getString(key);
                                    OrderBean bean = JsonUtil.stringToObject(jsonString, OrderBean.class);
                                    moduleCountMap.put(key, bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(moduleCountMap);
                        }
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(new ErrorCode(-1, throwable.getLocalizedMessage()));
                        }
                    }
                });
    }

    /**
     * Both outcomes call loadUserAccess, so a pull-to-refresh always rebuilds the menus from the
     * permissions currently held and starts a count round, even when the access request fails.
     */
    public void getUserAccess() {
        homePresenter.getUserAccess(mView.getBaseActivity(), new OnFinishListener() {
            @Override
            public void onSuccess(Object o) {
                mView.loadUserAccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                mView.loadUserAccess();
            }
        });
    }
}
