/*
 * Receives DingTalk's callback intents. Each first or repeated intent goes to the DingTalk share
 * API, which calls back onReq or onResp on this activity, and every path ends in finish. Only a
 * successful auth response is passed on, as an intent that carries the auth code.
 */
package com.lorderen.app.zjsj.staff.ddshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.lorderen.app.zjsj.staff.AppConfig;
import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;

/**
 * 钉钉回调页: DingTalk delivers the result of the auth request sent by LoginActivity here
 * (&lt;package&gt;.ddshare.DDShareActivity). A successful auth hands the code to
 * LoginActivity.onNewIntent (extra Common.LAUNCH_DD_AUTH_CODE), which logs in with it.
 */
public class DDShareActivity extends Activity implements IDDAPIEventHandler {
    private static final String TAG = "DDShareActivity";

    private IDDShareApi iddShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before handleIntent runs, because handleIntent dereferences this field; it is
        // rebuilt only when the activity itself is recreated.
        iddShareApi = DDShareApiFactory.createDDShareApi(this, AppConfig.DD_APPID, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent returns this latest callback rather
        // than the one that started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            // 非钉钉回调 (无法解析) 时直接关闭
            if (!iddShareApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "handleIntent", e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that DingTalk starts are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp errCode = " + baseResp.mErrCode + ", errMsg = " + baseResp.mErrStr);
        // A failed or cancelled auth, or any other response type, falls through to finish, so the
        // login page receives no intent at all.
        if (baseResp instanceof SendAuth.Resp && baseResp.mErrCode == BaseResp.ErrCode.ERR_OK) {
            // 授权成功: 交给登录页 (singleTask, 经 onNewIntent 收到授权码)
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(Common.LAUNCH_DD_AUTH_CODE, ((SendAuth.Resp) baseResp).code);
            // this activity is singleInstance: the login page lives in another task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity, so the code
            // arrives through its onNewIntent instead of in a second instance.
            startActivity(intent);
        }
        finish();
    }
}
