/*
 * Shows a paged list of numbers under a SmartRefreshLayout, and answers each refresh or load-more
 * after a two-second delay on a Handler. The field count holds the next number to show and is
 * shared by both listeners. Refresh clears the list, resets count to 1 and fills one page, while
 * load more appends the next page from where count stopped. With a pageSize of 10, refresh shows 1
 * to 10, the first load more adds 11 to 20 and the next adds 21 to 30. initData creates the
 * adapter before it calls autoRefresh, so the first refresh finds the adapter set.
 */
package com.lorderen.app.zjsj.staff.test;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.base.adapter.BaseEmptyViewQuickAdapter;
import com.lorderen.app.zjsj.staff.databinding.ActivityTestRefreshBinding;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TestRefreshActivity extends BaseMVCActivity {

    private ActivityTestRefreshBinding layout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DemoAdapter adapter;
    /**
     * The adapter's backing list; each refresh clears and refills this same list.
     */
    private List<String> data;

    @Override
    protected ViewBinding getViewBinding() {
        layout = ActivityTestRefreshBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initView() {
        recyclerView = layout.recycler;
        refreshLayout = layout.refreshLayout;
        setTitleBarTitle("APP刷新页面");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The Handler is bound to the thread that creates it, the main thread for these
                // listeners, so the Runnable updates the list and adapter there after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the list and resetting count together make the numbering start
                        // again at 1 after every refresh.
                        data.clear();
                        count = 1;
                        for (int i = 0; i < pageSize; i++) {
                            data.add(String.valueOf(count));
                            count = count + 1;
                        }
                        adapter.setList(data);
                        // Ends the header's refreshing state; without this call the layout stays
                        // in its loading state.
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh list for this page alone; addData appends it and leaves earlier
                        // pages in place.
                        List<String> data = new ArrayList<>();
                        for (int i = 0; i < pageSize; i++) {
                            data.add(String.valueOf(count));
                            count = count + 1;
                        }
                        adapter.addData(data);
                        // Ends the footer's loading state so that a later load more can start.
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * The next number to display. It starts at 1, and only refresh sets it back.
     */
    private int count = 1;
    @Override
    protected void initData() {
        data = new ArrayList<>();
        adapter = new DemoAdapter(R.layout.item_app_test, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Starts the refresh listener, which fills the first page once the delay has passed.
        refreshLayout.autoRefresh();
    }

    @Override
    protected TitleBar getTitleBar() {
        return layout.includeTitleBar.titleBar;
    }


    /**
     * Binds each String item as the text of the button in the shared item layout.
     */
    public class DemoAdapter extends BaseEmptyViewQuickAdapter<String, BaseViewHolder> {

        public DemoAdapter(int id, List<String> data) {
            super(id, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.btnTestItem, item);
        }
    }

}
