/*
 * Contract between the message list screen and its presenter. The presenter loads one page of a
 * message type and marks a message read; the view closes its refresh indicators, receives the page
 * with its refresh flag, and gets the read confirmation.
 */
package com.lorderen.app.zjsj.staff.ui.msg.list;

import com.lorderen.app.zjsj.staff.base.presenter.AbstractPresenter;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;
import com.lorderen.app.zjsj.staff.model.response.MsgResponse;

/**
 * <p>消息</p>
 */
public interface MsgListContact {

    interface View extends AbstractView {
        void dissmissRefresh();

        void loadMsgs(boolean refresh, MsgResponse msgResponse);

        void loadReadMsg(String type, String id);
    }

    interface Presenter extends AbstractPresenter<View> {

        void getWorkOrderJPushList(boolean refresh, int pageindex, int pageSize, String type);

        void readJPush(String type, String id);
    }
}
