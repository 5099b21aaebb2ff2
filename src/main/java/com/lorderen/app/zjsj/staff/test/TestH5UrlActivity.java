/*
 * Provides an H5 debugging screen in which a header text box feeds two actions: open the typed
 * text as a URL, or send it to a SIP info request. The rows are HashMaps with "name" and "code",
 * built in initData. The click handler reads the box at the moment of the tap, so the same text
 * drives whichever button is pressed. The request runs on the IO scheduler and its result is
 * handled on the main thread; a non-empty response is parsed into a SipInfoBean, and its account,
 * host and port are read.
 */
package com.lorderen.app.zjsj.staff.test;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityTestCallJavascriptBinding;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.model.SipInfoBean;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TestH5UrlActivity extends BaseMVCActivity {

    private ActivityTestCallJavascriptBinding layout;
    private List<HashMap> testListData = new ArrayList<>();
    private BaseQuickAdapter<HashMap, BaseViewHolder>  adapter;
    private BSWebView webView;

    @Override
    protected ViewBinding getViewBinding() {
        layout = ActivityTestCallJavascriptBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("H5调试");
        webView = layout.webview;
        initAdapter();
    }

    @Override
    protected void initData() {
        addItem("跳转到URL", 1);
        addItem("Sip电话", 2);

        adapter.setList(testListData);

    }

    @Override
    protected TitleBar getTitleBar() {
        return layout.includeTitleBar.titleBar;
    }


    private void addItem(String title, int code) {
        HashMap mHashMap = new HashMap();
        mHashMap.put("name", title);
        mHashMap.put("code", code);
        testListData.add(mHashMap);
    }

    /**
     * Created in initAdapter after the adapter and added as its header. The click lambdas read
     * this field only when a button is tapped, and by then it is set.
     */
    EditText editText;
    private void initAdapter() {
        adapter = new BaseQuickAdapter<HashMap, BaseViewHolder>(R.layout.item_app_test, testListData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HashMap item) {
                Button btnTestItem = baseViewHolder.getView(R.id.btnTestItem);
                btnTestItem.setText((String) item.get("name"));
                btnTestItem.setOnClickListener(view -> {
                    // Read on every tap rather than cached, so an edit to the box takes effect on
                    // the next press.
                    String url =  editText.getText().toString();
                    switch ((Integer) item.get("code")) {
                        case 1:
                            // An empty box falls back to the bundled js-call-native test page in
                            // the app's assets.
                            if (TextUtils.isEmpty(url)) {
                                url = "file:///android_asset/test-h5/js-call-native.html";
                            }
                            startUrl(url);
                            break;
                        case 2:
                            // The box text is the request argument. subscribeOn moves the call
                            // onto an IO thread, and observeOn brings the callbacks back to the
                            // main thread.
                            HttpWrapper.getInstance().getApi_login().getSipInfo(url).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new BaseObserver<String>(getBaseActivity()) {
                                        @Override
                                        public void httpSuccess(String response) {

                                            // Empty responses are skipped. Any exception while
                                            // parsing or reading the bean is caught, so a
                                            // malformed body is ignored instead of escaping the
                                            // callback.
                                            if (!StringUtil.isEmpty(response)) {
                                                try {
                                                    SipInfoBean sipInfoBean = JsonUtil.stringToObject(response, SipInfoBean.class);
                                                    String sipAccount = sipInfoBean.getSipAccount();
                                                    String sipHost = sipInfoBean.getSipHost();
                                                    String sipPort = sipInfoBean.getSipPort();

                                                } catch (Exception e) {
                                                }

                                            }
                                        }

                                        @Override
                                        public void httpFail(Throwable e) {

                                        }
                                    });
                            break;
                    }
                });
            }
        };

        //add header:输入框
        editText = new EditText(activity);
        // Keeps the typed text at the top of the box, which at three or more lines gives a
        // multi-line input area.
        editText.setGravity(Gravity.TOP);

        editText.setMinLines(3);

        // The header sits above the data rows, so the two buttons appear below the input box.
        adapter.addHeaderView(editText);


        layout.rvTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        layout.rvTest.setAdapter(adapter);
    }




}
