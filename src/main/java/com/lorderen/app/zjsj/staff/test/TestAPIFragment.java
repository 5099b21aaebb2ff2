/*
 * Shows a list of test buttons and routes each tap to an action. initData fills testListData with
 * name/code maps through addItem and hands the list to the adapter. convert binds each map to a
 * button whose click switches on the code. Codes 1 to 3 set the shared Url.baseUrl, codes 4 and 5
 * call TestAPIPresenter, and code 6 asks for storage write permission before starting a download.
 */
package com.lorderen.app.zjsj.staff.test;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVPFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentAppTestBinding;
import com.lorderen.app.zjsj.staff.rxhttp.Url;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 接口测试页面
 */
public class TestAPIFragment extends BaseMVPFragment<TestAPIPresenter> implements TestAPIContract.View {


    private FragmentAppTestBinding layout;
    /**
     * Each entry is a raw HashMap holding a String under "name" and an Integer under "code"; the
     * same list is passed to the adapter's constructor.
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
        addItem("切换线上环境【全局】", 1);
        addItem("切换预发环境【全局】", 2);
        addItem("切换测试环境【全局】", 3);
        addItem("测试接口", 4);
        addItem("串行调用", 5);
        addItem("文件下载", 6);
        adapter.setList(testListData);
    }

    @Override
    public void initPresenter() {
        mPresenter = new TestAPIPresenter();
    }

    /**
     * The int code is boxed to Integer here, and the click handler unboxes it with an (int) cast.
     */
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
                    // A code other than 1 to 6 falls through to default and does nothing.
                    switch ((int) map.get("code")) {
                        case 1:
                            // Url.baseUrl is a static field, so the new value applies to every
                            // later reader, not only this screen.
                            Url.baseUrl = "https://api.example";
                            showSuccessToast("切换线上环境成功");
                            break;
                        case 2:
                            Url.baseUrl = "";
                            showSuccessToast("切换预发环境成功");
                            break;
                        case 3:
                            Url.baseUrl = "https://test-api.example";
                            showSuccessToast("切换测试环境成功");
                            break;
                        case 4:
                            mPresenter.testRpc();
                            break;
                        case 5:
                            mPresenter.testFlatMapRpc();
                            break;
                        case 6:
                            RxPermissions rxPermissions = new RxPermissions(activity);
                            // RxLife.toMain ties the permission result to the activity; a denial
                            // shows the permission dialog with the storage message and does not
                            // download.
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).to(RxLife.toMain(activity)).subscribe(isGranted -> {
                                if (isGranted) {
                                    mPresenter.testDownLoad();
                                } else {
                                    showPermissionsOpenDialog(StringUtils.getString(R.string.permission_open_external_storage));
                                }
                            });
                            break;
                        default:
                            break;
                    }
                });
            }
        };
        // A vertical, non-reversed LinearLayoutManager stacks the buttons from top to bottom.
        layout.rvTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        layout.rvTest.setAdapter(adapter);
    }


}
