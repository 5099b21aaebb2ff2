/*
 * Shows one category of pushed messages as a paged, pull-to-refresh list and reports taps back to
 * the server. The category comes from the arguments set by newInstance. initView builds the
 * adapter over msgItemList, which the fragment owns and keeps handing back to the adapter, so
 * click positions index that list. Refresh resets currPage to 1 and load-more increments it; both
 * go through the presenter, which calls dissmissRefresh and then loadMsgs. Tapping an unread item
 * marks it read locally, asks the presenter to mark it read on the server and, if it has a link,
 * opens that link with the auth token appended.
 */
package com.lorderen.app.zjsj.staff.ui.msg.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVPFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentMsgListBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.model.MsgItem;
import com.lorderen.app.zjsj.staff.model.response.MsgResponse;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 *     消息列表
 * </p>
 */
public class MsgListFragment extends BaseMVPFragment<MsgListPresenter> implements MsgListContact.View {

    /**
     * Set in getViewBinding. initView and every callback read it, so it must be inflated before
     * they run.
     */
    FragmentMsgListBinding layout;
    private MsgListAdapter msgListAdapter;
    /**
     * The same list instance is given to the adapter in its constructor and again in
     * setNewInstance, so both see every change.
     */
    private List<MsgItem> msgItemList = new ArrayList<>();
    /**
     * One-based page index sent to the server.
     */
    private int currPage = 1;
    private int pageSize = Common.page.DEFAULT_PAGE_SIZE;

    private String type;      //消息分类

    /**
     * 创建实例
     */
    public static MsgListFragment newInstance(String type) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = FragmentMsgListBinding.inflate(inflater);
        return layout;
    }

    @Override
    protected void initView() {
        // Without a "type" argument the system category is used.
        type = getArguments().getString("type", Common.JPUSH_STAFF_SYSTEM);
        msgListAdapter = new MsgListAdapter(msgItemList);
        // Only the JPUSH_STAFF_WO category gets the detailed clickable row style, and the flag is
        // set before the first bind.
        if (Common.JPUSH_STAFF_WO.equals(type)) {
            // 该分类消息使用可点击样式
            msgListAdapter.setCanClick(true);
        }
        layout.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        layout.recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.common_divider_10dp, true));
        layout.recyclerview.setAdapter(msgListAdapter);
        msgListAdapter.setEmptyView(R.layout.layout_empty_no_data);
        msgListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MsgItem item = msgItemList.get(position);
                // Only a status of exactly "1" counts as read here; any other value, including
                // null, triggers the server call. The local status changes at once, without
                // waiting for the request to finish.
                if (!"1".equals(item.getReadStatus())) {
                    // 点击消息，更改阅读状态
                    mPresenter.readJPush(type, item.getId());
                    item.setReadStatus("1");
                    msgListAdapter.notifyDataSetChanged();
                }

                // A link is opened through Common.getCommonUrl with "from=app&token=" plus the
                // current auth token as extra query text.
                if (!StringUtil.isEmpty(item.getMessageLinkUrl())) {  // 跳转地址不为空时跳转
                    startUrl(Common.getCommonUrl(item.getMessageLinkUrl(), "from=app&token=" + UserUtils.getAuthToken()), false);
                }
            }
        });
        layout.srlMsg.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter advances before the request. loadMsgs then compares it with the
                // total page count to decide whether the returned items are appended.
                currPage++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    /**
     * 刷新操作
     */
    public void refreshData() {
        currPage = 1;
        getData(true);
    }

    @Override
    public void onEvent(Object o) {
        super.onEvent(o);
        if (o instanceof EventMessage.refreshMsgList) {
            refreshData();
        }
    }

    /**
     * 请求接口
     */
    private void getData(boolean isRefresh) {
        mPresenter.getWorkOrderJPushList(isRefresh, currPage, pageSize, type);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MsgListPresenter();
    }

    /**
     * <p>关闭刷新</p>
     */
    @Override
    public void dissmissRefresh() {
        layout.srlMsg.finishRefresh();
        layout.srlMsg.finishLoadMore();
    }

    /**
     * <p>回显</p>
     */
    @Override
    public void loadMsgs(boolean isRefresh, MsgResponse msgResponse) {
        // A missing response or list leaves the current items untouched. The presenter has already
        // closed the refresh indicators by this point.
        if (msgResponse == null || msgResponse.getList() == null) return;

        List<MsgItem> msgItems = msgResponse.getList();
        int total = msgResponse.getTotal();
        // Float division followed by ceiling gives whole pages: a total of 25 with pageSize 10
        // gives ceil(2.5) = 3.
        int totalPage = (int) Math.ceil((float) total / pageSize);
        // A refresh replaces all items with the first page, and total is not consulted.
        if (isRefresh) {
            msgItemList.clear();
            msgItemList.addAll(msgItems);
        } else {
            // In that example, the load-more after page 3 sets currPage to 4, which exceeds 3, so
            // the returned items are dropped instead of being appended.
            if (currPage > totalPage) {  // 判断是否加载完成
                msgItems = new ArrayList<>();
            }
            msgItemList.addAll(msgItems);
        }
        // Passing the fragment's own list keeps msgItemList and the adapter's data the same
        // object.
        msgListAdapter.setNewInstance(msgItemList);
        msgListAdapter.notifyDataSetChanged();
    }

    /**
     * Called only after the server confirms the read. type and id are not used here.
     */
    @Override
    public void loadReadMsg(String type, String id) {
        // 发送消息，通知刷新未读消息
        EventBus.getDefault().post(new EventMessage.getCategoryUnreadMessages());
    }
}
