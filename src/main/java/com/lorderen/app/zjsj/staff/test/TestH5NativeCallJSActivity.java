/*
 * Loads a bundled test page into a BSWebView and lists buttons that call JavaScript handlers
 * registered by that page through the bridge. Each row is a HashMap with "name" and "code". A tap
 * picks one action by code: check whether "testAPI" exists, call "testAPI" with no arguments, or
 * call "addValueSyn" or "addValueAsyn" with the arguments 3 and 4. Each answer arrives through an
 * OnReturnValue callback and is shown with showAlert. initData fills the adapter that initAdapter
 * creates inside initView, so it depends on initView having run first.
 */
package com.lorderen.app.zjsj.staff.test;

import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityTestCallJavascriptBinding;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.h5.dsbridge.OnReturnValue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestH5NativeCallJSActivity extends BaseMVCActivity {

    private ActivityTestCallJavascriptBinding layout;
    private List<HashMap> testListData = new ArrayList<>();
    private BaseQuickAdapter<HashMap, BaseViewHolder>  adapter;

    /**
     * The bridge-capable WebView from the layout; all four buttons act on the page loaded into it.
     */
    BSWebView webView;

    @Override
    protected ViewBinding getViewBinding() {
        layout = ActivityTestCallJavascriptBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("原生调用JSAPI");
        webView = layout.webview;
        // The page is loaded only once, here, and the buttons reach whatever handlers this page
        // registers.
        webView.loadUrl("file:///android_asset/test-h5/native-call-js.html");
        initAdapter();
    }

    @Override
    protected void initData() {
        addItem("testAPI 是否存在", 1);
        addItem("testAPI", 2);
        addItem("addValue-Syn 同步调用", 3);
        addItem("addValue-Async 异步调用", 4);

        adapter.setList(testListData);

    }

    @Override
    protected TitleBar getTitleBar() {
        // Gives the base class the title bar from the included layout, so setTitleBarTitle in
        // initView has a bar to set.
        return layout.includeTitleBar.titleBar;
    }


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
                    switch ((Integer) item.get("code")) {
                        case 1:
                            // The callback receives true when the page has a handler named
                            // "testAPI", and the alert reports which case was found.
                            webView.hasJavascriptMethod("testAPI", new OnReturnValue<Boolean>() {
                                @Override
                                public void onValue(Boolean retValue) {
                                    showAlert(retValue?"存在该JSPI":"不存在该JSAPI");
                                }
                            });

                            break;
                        case 2:
                            // Called with no arguments; the page's return value is passed through
                            // as a String and shown unchanged.
                            webView.callHandler("testAPI", new OnReturnValue<String>() {
                                @Override
                                public void onValue(String retValue) {
                                    showAlert(retValue);
                                }
                            });
                            break;
                        case 3:
                            // Passes 3 and 4 as the argument array, and the page's answer comes
                            // back as a String.
                            webView.callHandler("addValueSyn", new Object[]{3, 4},  new OnReturnValue<String>() {
                                @Override
                                public void onValue(String retValue) {
                                    showAlert(retValue);
                                }
                            });
                            break;
                        case 4:
                            // Uses the same arguments as the synchronous case, but sends them to
                            // the handler named for asynchronous use, so the page may reply later
                            // through the same callback.
                            webView.callHandler("addValueAsyn", new Object[]{3, 4}, new OnReturnValue<String>() {
                                @Override
                                public void onValue(String retValue) {
                                    showAlert(retValue);
                                }
                            });
                            break;
                    }
                });
            }
        };
        layout.rvTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        layout.rvTest.setAdapter(adapter);
    }




}
