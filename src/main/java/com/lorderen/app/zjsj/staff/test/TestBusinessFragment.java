/*
 * Shows a list of two business test buttons, using the same layout and list-of-maps pattern as the
 * API test screen. initData fills testListData through addItem and hands it to the adapter. Each
 * button's click switches on the stored code: 1 shows a toast and 2 opens TestH5UrlActivity. The
 * presenter is TestBusinessPresenter.
 */
package com.lorderen.app.zjsj.staff.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVPFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentAppTestBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 业务测试页面页面
 */
public class TestBusinessFragment extends BaseMVPFragment<TestBusinessPresenter> implements TestBusinessContract.View {


    private FragmentAppTestBinding layout;
    /**
     * Each entry is a raw HashMap with a String under "name" and a boxed Integer under "code"; the
     * list is shared with the adapter.
     */
    private List<HashMap> testListData = new ArrayList<>();
    private BaseQuickAdapter<HashMap, BaseViewHolder> adapter;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layout = FragmentAppTestBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        initAdapter();
    }


    @Override
    protected void initData() {
        addItem("业务调试", 1);
        addItem("H5调试", 2);
        adapter.setList(testListData);
    }

    @Override
    public void initPresenter() {
        mPresenter = new TestBusinessPresenter();
    }

    private void addItem(String itemName, int code) {
        HashMap map = new HashMap();
        map.put("name", itemName);
        map.put("code", code);
        testListData.add(map);
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<HashMap, BaseViewHolder>(R.layout.item_app_test, testListData) {
            @Override
            protected void convert(BaseViewHolder holder, HashMap map) {
                Button btnTest = holder.getView(R.id.btnTestItem);
                btnTest.setText((String) map.get("name"));
                btnTest.setOnClickListener(v -> {
                    // The (int) cast unboxes the Integer stored by addItem; any code other than 1
                    // or 2 does nothing.
                    switch ((int) map.get("code")) {
                        case 1:
                            showToast("业务调试");
                            break;
                        case 2:
                            // H5测试页
                            ActivityUtils.startActivity(TestH5UrlActivity.class);
                            break;
                        default:
                            break;
                    }
                });
            }
        };
        // Stacks the buttons vertically in insertion order.
        layout.rvTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        layout.rvTest.setAdapter(adapter);
    }
}
