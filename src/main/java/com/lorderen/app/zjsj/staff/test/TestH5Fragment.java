/*
 * Shows a vertical list of buttons for testing the H5 container. Each row is a HashMap with a
 * "name" label and an integer "code"; initData builds the rows and the adapter from initAdapter
 * binds them. A tap switches on the row's code: code 1 opens a page whose address can be
 * overridden with the system property staff.h5TestUrl, code 2 starts TestH5NativeCallJSActivity,
 * and codes 3 to 7 open HTML pages bundled in the app's test-h5 assets folder. Every page is
 * opened through the inherited startUrl. initAdapter reads the binding, so getViewBinding must
 * have run before it.
 */
package com.lorderen.app.zjsj.staff.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVCFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentAppTestBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestH5Fragment extends BaseMVCFragment {
    /**
     * Set in getViewBinding and read by initAdapter to reach the RecyclerView.
     */
    private FragmentAppTestBinding layout;
    /**
     * The adapter is built over this same list, so every row added here becomes a button once
     * setList is called.
     */
    private List<HashMap> testListData = new ArrayList<>();
    private BaseQuickAdapter<HashMap, BaseViewHolder> adapter;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = FragmentAppTestBinding.inflate(inflater);
        return layout;
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    @Override
    protected void initData() {

        addItem("打开百度", 1);
        addItem("原生调JSAPI", 2);
        addItem("JSAPI-Page", 3);
        addItem("JSAPI-Device", 4);
        addItem("JSAPI-MAP", 5);
        addItem("JSAPI-Media", 6);
        addItem("JSAPI-User", 7);

        // setList tells the RecyclerView about the seven rows; adding to the list alone does not
        // notify it.
        adapter.setList(testListData);

    }

    /**
     * Codes must be distinct and handled in the click switch below, because a code with no case
     * gives a button that does nothing. The int is stored boxed as an Integer, and the click
     * handler casts it back.
     */
    private void addItem(String title, int code) {
        HashMap mHashMap = new HashMap();
        mHashMap.put("name", title);
        mHashMap.put("code", code);
        testListData.add(mHashMap);
    }


    private void initAdapter() {
        adapter = new BaseQuickAdapter<HashMap, BaseViewHolder>(R.layout.item_app_test, testListData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HashMap item) {
                Button btnTestItem = baseViewHolder.getView(R.id.btnTestItem);
                btnTestItem.setText((String) item.get("name"));
                btnTestItem.setOnClickListener(view -> {
                    // Unboxes the stored Integer, so every row must carry a "code" entry; a null
                    // here fails on unboxing.
                    switch ((Integer) item.get("code")) {
                        case 1:

                            // When the property is not set, the default address given here is
                            // opened.
                            startUrl(System.getProperty("staff.h5TestUrl", "https://m.baidu.com"));
                            break;
                        case 2:
                            ActivityUtils.startActivity(TestH5NativeCallJSActivity.class);
                            break;
                        case 3:
                            startUrl("file:///android_asset/test-h5/js-page.html");
                            break;
                        case 4:
                            startUrl("file:///android_asset/test-h5/js-device.html");
                            break;
                        case 5:
                            startUrl("file:///android_asset/test-h5/js-map.html");
                            break;
                        case 6:
                            startUrl("file:///android_asset/test-h5/js-media.html");
                            break;
                        case 7:
                            startUrl("file:///android_asset/test-h5/js-user.html");
                            break;
                    }
                });
            }
        };
        layout.rvTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        layout.rvTest.setAdapter(adapter);
    }




}
