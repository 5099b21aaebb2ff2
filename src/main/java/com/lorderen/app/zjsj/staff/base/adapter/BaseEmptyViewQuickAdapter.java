/*
 * Quick-adapter base that swaps in an empty-state layout whenever its list becomes empty. Only the
 * constructor that takes initial data registers a data observer. On each full change notification,
 * that observer shows multi_empty as the empty view if getData() is empty, and otherwise calls
 * removeEmptyView.
 */
package com.lorderen.app.zjsj.staff.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.zjsj.staff.R;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseEmptyViewQuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public BaseEmptyViewQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseEmptyViewQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        // onChanged fires for whole-list notifications such as notifyDataSetChanged, not for
        // item-range inserts or removals.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (CollectionUtils.isEmpty(getData())) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }

    public void addEmptyView() {
        // Inflates a fresh copy with no parent on each call, so repeated empty states never share
        // a view instance.
        View view = View.inflate(getContext(), R.layout.multi_empty, null);
        setEmptyView(view);
    }

    public void addEmptyView(View view) {
        setEmptyView(view);
    }
}
