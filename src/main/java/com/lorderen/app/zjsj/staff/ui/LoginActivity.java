/*
 * Runs the staff login screen. Two tabs switch between an account/password form and a
 * phone/SMS-code form. One shared text watcher enables the login button only when the visible form
 * is filled in, and the click handler validates input before picking one of three login routes.
 * Every route (account, SMS, or an auth code that comes back through onNewIntent after sendAuth
 * hands off to the DD app) ends in the same chain: store the UserBean, fetch and store the user
 * info, fetch SIP info, then open MainActivity and finish. Requests are tied to the activity
 * lifecycle through RxLife.toMain, and the resend countdown lives in countDisposable.
 */
package com.lorderen.app.zjsj.staff.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.lorderen.app.zjsj.staff.AppConfig;
import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityLoginBinding;
import com.lorderen.app.zjsj.staff.model.SipInfoBean;
import com.lorderen.app.zjsj.staff.model.UserBean;
import com.lorderen.app.zjsj.staff.model.UserInfoBean;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.update.XUpdateManager;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.noober.background.drawable.DrawableCreator;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener itself so the three views wired in initEvent share one switch in
 * onClick.
 */
public class LoginActivity extends BaseMVCActivity implements View.OnClickListener {
    /**
     * Set in getViewBinding; every view lookup in this class goes through it.
     */
    private ActivityLoginBinding layout;
    /**
     * Subscription of the running SMS resend countdown; it stays null until a code has been sent
     * once.
     */
    private Disposable countDisposable;

    /**
     * Built once in initData and then used by sendAuth, checkIsExistDD and the version check in
     * onNewIntent.
     */
    IDDShareApi iddShareApi;

    /**
     * Never sent; onNewIntent only reads its getSupportVersion to compare against what the
     * installed DD app supports.
     */
    SendAuth.Req ddReq;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is stored before it is returned, so initView and the listeners can reach the
        // views.
        layout = ActivityLoginBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected TitleBar getTitleBar() {
        // Returning null means this screen has no title bar.
        return null;
    }

    @Override
    protected void initView() {

        setStatusBarColor(getResources().getColor(R.color.transparent), true);

        setAgreementStyle();

        // Starts with the SMS tab drawn as unselected. Which form is visible at first comes from
        // the layout, not from this code.
        layout.tvLoginSms.setTextColor(getResources().getColor(R.color.common_hint_color));
        layout.ivLoginSms.setVisibility(View.GONE);

        layout.tabLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.tvLoginPwd.setTextColor(getResources().getColor(R.color.common_font_color));
                layout.ivLoginPwd.setVisibility(View.VISIBLE);
                layout.tvLoginSms.setTextColor(getResources().getColor(R.color.common_hint_color));
                layout.ivLoginSms.setVisibility(View.GONE);

                layout.llLoginPwd.setVisibility(View.VISIBLE);
                layout.llLoginSms.setVisibility(View.GONE);

                // The watcher reads the fields directly and ignores its arguments. Calling it here
                // recomputes the button state for the newly shown form, since a tab switch changes
                // no text and would otherwise leave the button reflecting the other form.
                textWatcher.onTextChanged("", 0, 0, 0);
            }
        });
        layout.tabLoginSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.tvLoginPwd.setTextColor(getResources().getColor(R.color.common_hint_color));
                layout.ivLoginPwd.setVisibility(View.GONE);
                layout.tvLoginSms.setTextColor(getResources().getColor(R.color.common_font_color));
                layout.ivLoginSms.setVisibility(View.VISIBLE);

                layout.llLoginPwd.setVisibility(View.GONE);
                layout.llLoginSms.setVisibility(View.VISIBLE);

                textWatcher.onTextChanged("", 0, 0, 0);
            }
        });

        // Swapping the transformation method re-renders the text. Both branches therefore read the
        // caret first, restore it afterwards, and swap the eye icon to match.
        layout.tbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // 密码可见
                    int index = layout.etPwd.getSelectionStart(); // 记住光标位置
                    int length = layout.etPwd.getText().toString().length();
                    // Clamps the caret to the text's end. For example, with six characters and
                    // getSelectionStart of -1, index becomes 6, so setSelection gets a valid
                    // position.
                    if (index <= -1 || index >= length) {
                        index = length;
                    }

                    layout.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    layout.etPwd.setSelection(index);
                    layout.tbPassword.setBackgroundResource(R.mipmap.icon_password_visible);

                } else {
                    // 密码不可见
                    int index = layout.etPwd.getSelectionStart(); // 记住光标位置
                    int length = layout.etPwd.getText().toString().length();
                    if (index <= -1 || index >= length) {
                        index = length;
                    }

                    layout.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    layout.etPwd.setSelection(index);
                    layout.tbPassword.setBackgroundResource(R.mipmap.icon_password_invisible);
                }
            }
        });

        // The button stays disabled until the watcher, attached to all four fields below, sees
        // complete input for the visible form.
        layout.btnLogin.setEnabled(false);
        layout.etAccount.addTextChangedListener(textWatcher);
        layout.etPwd.addTextChangedListener(textWatcher);
        layout.etPhone.addTextChangedListener(textWatcher);
        layout.etSecurity.addTextChangedListener(textWatcher);

        setEditStyle(layout.etAccount, layout.ivAccountLabel, layout.ivAccountLine);
        setEditStyle(layout.etPwd, layout.ivPwdLabel, layout.ivPwdLine);
        setEditStyle(layout.etPhone, layout.ivPhoneLabel, layout.ivPhoneLine);
        setEditStyle(layout.etSecurity, layout.ivSecurityLabel, layout.ivSecurityLine);

        initEvent();

        // The checkUpdate flag is one-shot. Three seconds later, if the activity is not finishing,
        // the flag is cleared with a synchronous commit and the update check runs against
        // whichever activity is on top.
        boolean checkUpdate = SPUtils.getInstance().getBoolean("checkUpdate", false);
        if (checkUpdate) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (!isFinishing()) {
                        SPUtils.getInstance().put("checkUpdate", false, true);
                        XUpdateManager.update(ActivityUtils.getTopActivity());
                    }
                }
            }.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Pairs a field with its label icon and underline. The label is chosen by comparing identity
     * with the four binding views, so any other ImageView gets only the underline colour change.
     * The underline switches between the idle and focused colours as focus changes.
     */
    private void setEditStyle(EditText editText, ImageView imageView, ImageView line) {
        line.setBackgroundColor(Color.parseColor("#E9ECF1"));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (imageView == layout.ivAccountLabel) {
                        layout.ivAccountLabel.setImageResource(R.mipmap.ic_account_focused);
                    } else if (imageView == layout.ivPwdLabel) {
                        layout.ivPwdLabel.setImageResource(R.mipmap.ic_password_focused);
                    } else if (imageView == layout.ivPhoneLabel) {
                        layout.ivPhoneLabel.setImageResource(R.mipmap.ic_phone_focused);
                    } else if (imageView == layout.ivSecurityLabel) {
                        layout.ivSecurityLabel.setImageResource(R.mipmap.ic_password_focused);
                    }

                    line.setBackgroundColor(Color.parseColor("#0078E6"));
                } else {
                    if (imageView == layout.ivAccountLabel) {
                        layout.ivAccountLabel.setImageResource(R.mipmap.ic_account_normal);
                    } else if (imageView == layout.ivPwdLabel) {
                        layout.ivPwdLabel.setImageResource(R.mipmap.ic_password_normal);
                    } else if (imageView == layout.ivPhoneLabel) {
                        layout.ivPhoneLabel.setImageResource(R.mipmap.ic_phone_normal);
                    } else if (imageView == layout.ivSecurityLabel) {
                        layout.ivSecurityLabel.setImageResource(R.mipmap.ic_password_normal);
                    }

                    line.setBackgroundColor(Color.parseColor("#E9ECF1"));
                }
            }
        });
    }

    /**
     * Routes the DD icon, the login button and the get-code text to onClick.
     */
    private void initEvent() {
        layout.ivDdLogin.setOnClickListener(this);
        layout.btnLogin.setOnClickListener(this);
        layout.tvGetCode.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // The null checks keep a single API instance and a single request object if initData runs
        // more than once.
        if (iddShareApi == null) {
            iddShareApi = createDDAPI();
        }

        if (ddReq == null) {
            ddReq = new SendAuth.Req();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An auth code is used only when the installed DD app's API level is at least the
        // request's required version, the same test sendAuth applies before sending. A missing or
        // empty extra is ignored.
        boolean isAuthSupport = ddReq.getSupportVersion() <= iddShareApi.getDDSupportAPI();
        String authCode = intent.getStringExtra(Common.LAUNCH_DD_AUTH_CODE);
        if (!TextUtils.isEmpty(authCode) && isAuthSupport) {
            login(authCode);
        }
    }

    /**
     * Exchanges the DD auth code for a UserBean. On success the user is stored and the chain
     * continues with getUserInfo. On failure the server message is shown and the chain stops.
     */
    private void login(String code) {
        HttpWrapper.getInstance().getApi_login().loginByDing(code).to(RxLife.toMain(getBaseActivity()))
                .subscribe(new BaseObserver<UserBean>(getBaseActivity()) {
                    @Override
                    public void httpSuccess(UserBean data) {
                        UserUtils.setUser(activity, data);
                        getUserInfo();
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        showFailToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Second step of every login route. On failure the chain stops here; the user stored by the
     * first step is not cleared by this method.
     */
    private void getUserInfo() {
        HttpWrapper.getInstance().getApi_login().getUserInfo().to(RxLife.toMain(this))
                .subscribe(new BaseObserver<UserInfoBean>(this) {
                    @Override
                    public void httpSuccess(UserInfoBean data) {
                        UserUtils.setUserInfo(getBaseActivity(), data);

                        getSipInfo();
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        showFailToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Last step of the chain. SIP info is optional: an empty body or a parse exception skips
     * storing it, and the screen still moves on to MainActivity.
     */
    private void getSipInfo() {
        HttpWrapper.getInstance().getApi_login().getSipInfo(UserUtils.getUserId()).to(RxLife.toMain(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void httpSuccess(String data) {
                        if (!StringUtil.isEmpty(data)) {
                            try {
                                SipInfoBean sipInfo = JsonUtil.stringToObject(data, SipInfoBean.class);
                                UserUtils.setSipInfo(getBaseActivity(), sipInfo);

                            } catch (Exception e) {
                            }
                        }

                        // Finishing after starting MainActivity keeps the back button from
                        // returning to the login form.
                        ActivityUtils.startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        // Sends a failed request into the success path with no data, so the user
                        // still reaches the main screen.
                        httpSuccess(null);
                    }
                });
    }

    /**
     * Creates the share API bound to AppConfig.DD_APPID.
     */
    private IDDShareApi createDDAPI() {
        iddShareApi = null;
        return DDShareApiFactory.createDDShareApi(this, AppConfig.DD_APPID, true);
    }

    /**
     * Builds a fresh request on each tap with the sns_login scope and a random state. The state is
     * "employee" followed by a non-negative int below Integer.MAX_VALUE, for example
     * employee48213. ThreadLocalRandom is used from Lollipop on and a new Random below that. If
     * the app is too old, a toast is shown instead of sending. The resulting code is consumed in
     * onNewIntent.
     */
    private void sendAuth() {
        if (iddShareApi != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "sns_login";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                req.state = "employee" + ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE);
            } else {
                req.state = "employee" + (new Random()).nextInt(Integer.MAX_VALUE);
            }

            int ssAPI = iddShareApi.getDDSupportAPI();
            int reqAPI = req.getSupportVersion();
            LogUtils.d("ssAPI=" + ssAPI + ",reqAPI=" + reqAPI);
            if (reqAPI > ssAPI) {
                showToast("钉钉版本过低，不支持登录授权");
            } else {
                iddShareApi.sendReq(req);
            }
        }
    }

    /**
     * Dereferences iddShareApi, so it relies on initData having created it. Returns false and
     * shows a toast when the DD app is not installed.
     */
    private boolean checkIsExistDD() {
        if (!iddShareApi.isDDAppInstalled(this)) {
            ToastUtils.showShort("您还未安装钉钉，请先安装钉钉后使用");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dd_login:
                // 判断是否存在钉钉App
                if (checkIsExistDD()) {
                    sendAuth();
                }
                break;
            case R.id.btn_login:
                // validate has already shown the reason, so the click simply stops.
                if (!validate()) {
                    break;
                }
                // The visible form decides the route, the same test validate and the text watcher
                // use.
                if (layout.llLoginPwd.getVisibility() == View.VISIBLE) {
                    // 点击账号登录
                    loginByAccount();
                } else {
                    // 点击短信登录
                    loginBySms();
                }
                break;
            case R.id.tv_get_code:
                // Only the phone format is checked before requesting a code; the empty check and
                // the agreement check belong to the login click.
                if (RegexUtils.isMobileSimple(layout.etPhone.getText().toString().trim())) {
                    sendSms();
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a warning toast. For the SMS form the
     * empty checks come before the format check, so an empty phone gets the "enter phone" message.
     * The privacy checkbox is checked last for either form, and it is the only check when neither
     * form is visible.
     */
    private boolean validate() {
        if (layout.llLoginPwd.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(layout.etAccount.getText().toString().trim())) {
                showWarnToast("请输入账号");
                return false;
            }
            if (TextUtils.isEmpty(layout.etPwd.getText().toString().trim())) {
                showWarnToast("请输入密码");
                return false;
            }
        } else if (layout.llLoginSms.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(layout.etPhone.getText().toString().trim())) {
                showWarnToast("请输入手机号");
                return false;
            }
            if (TextUtils.isEmpty(layout.etSecurity.getText().toString().trim())) {
                showWarnToast("请输入验证码");
                return false;
            }
            if (!RegexUtils.isMobileSimple(layout.etPhone.getText().toString().trim())) {
                showWarnToast("请输入正确的手机号");
                return false;
            }
        }
        if (!layout.check.isChecked()) {
            showWarnToast("请先阅读并同意《隐私政策》");
            return false;
        }
        return true;
    }

    /**
     * The trimmed password is never sent as typed. It is hashed with MD5 and sent as 32 uppercase
     * hex characters, so leading or trailing spaces never reach the hash.
     */
    private void loginByAccount() {
        String account = layout.etAccount.getText().toString().trim();
        String pwd = layout.etPwd.getText().toString().trim();
        HttpWrapper.getInstance().getApi_login().loginByAccount(account, EncryptUtils.encryptMD5ToString(pwd).toUpperCase())
                .to(RxLife.toMain(getBaseActivity()))
                .subscribe(new BaseObserver<UserBean>(getBaseActivity()) {
                    @Override
                    public void httpSuccess(UserBean data) {
                        UserUtils.setUser(activity, data);
                        getUserInfo();
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        showFailToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Sends the trimmed phone and code as entered. Success and failure follow the same chain as
     * the other login routes.
     */
    private void loginBySms() {
        String phone = layout.etPhone.getText().toString().trim();
        String code = layout.etSecurity.getText().toString().trim();
        HttpWrapper.getInstance().getApi_login().loginBySms(phone, code).to(RxLife.toMain(getBaseActivity()))
                .subscribe(new BaseObserver<UserBean>(getBaseActivity()) {
                    @Override
                    public void httpSuccess(UserBean data) {
                        UserUtils.setUser(activity, data);
                        getUserInfo();
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        showFailToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendSms() {
        // The countdown starts only after the server reports success, so a failed request leaves
        // the get-code text enabled.
        String phone = layout.etPhone.getText().toString().trim();
        HttpWrapper.getInstance().getApi_login().getVerificationCode(phone).to(RxLife.toMain(getBaseActivity()))
                .subscribe(new BaseObserver<String>(getBaseActivity()) {
                    @Override
                    public void httpSuccess(String data) {
                        startCountDown();
                    }

                    @Override
                    public void httpFail(Throwable throwable) {
                        showFailToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Cancelling first keeps two rapid sends from running two timers against the same view.
     * intervalRange emits 0 through 59, the first value at once and then one per second, which
     * maps to 59 down to 0 remaining seconds.
     */
    public void startCountDown() {
        cancelCountDown();
        countDisposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .to(RxLife.toMain(this))
                .subscribe(aLong -> {
                    resultCount((int) (59 - aLong));
                });
    }

    /**
     * A positive count shows a disabled grey pill with the seconds left plus the resend label.
     * Zero, reached on the final tick, re-enables the view with its original text, colour and
     * tinted pill. Both pills use a 22dp corner radius.
     */
    public void resultCount(int second) {
        if (second > 0) {
            layout.tvGetCode.setEnabled(false);
            layout.tvGetCode.setText(String.format(getString(R.string.second_unit), second) + " 重新发送");
            layout.tvGetCode.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = new DrawableCreator.Builder().setCornersRadius(ConvertUtils.dp2px(22))
                    .setSolidColor(Color.parseColor("#CBCED4"))
                    .build();
            layout.tvGetCode.setBackground(drawable);
        } else {
            layout.tvGetCode.setEnabled(true);
            layout.tvGetCode.setText(getResources().getString(R.string.get_code_tip));
            layout.tvGetCode.setTextColor(getResources().getColor(R.color.primaryColor));
            Drawable drawable = new DrawableCreator.Builder().setCornersRadius(ConvertUtils.dp2px(22))
                    .setSolidColor(Color.parseColor("#190078E6"))
                    .build();
            layout.tvGetCode.setBackground(drawable);
        }
    }

    /**
     * Does nothing when no countdown has started or the last one is already disposed.
     */
    public void cancelCountDown() {
        if (countDisposable != null && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
    }

    /**
     * Only onTextChanged does work. It ignores its arguments and rereads the visible form's
     * fields, which lets the tab handlers call it with placeholder values.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (layout.llLoginPwd.getVisibility() == View.VISIBLE) {
                String account = layout.etAccount.getText().toString().trim();
                String password = layout.etPwd.getText().toString().trim();

                // The password form needs both the trimmed account and the trimmed password to be
                // non-empty.
                if (TextUtils.isEmpty(account) || account.length() <= 0 || TextUtils.isEmpty(password) || password.length() <= 0) {
                    layout.btnLogin.setEnabled(false);
                } else {
                    layout.btnLogin.setEnabled(true);
                }
            } else {
                String mobile = layout.etPhone.getText().toString().trim();
                String code = layout.etSecurity.getText().toString().trim();

                // The SMS form needs the trimmed phone to be exactly 11 characters and the code to
                // be non-empty; a ten-digit entry keeps the button disabled. The stricter
                // mobile-number regex runs only in validate, at click time.
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || TextUtils.isEmpty(code)) {
                    layout.btnLogin.setEnabled(false);
                } else {
                    layout.btnLogin.setEnabled(true);
                }
            }
        }
    };

    /**
     * Finds the agreement_privacy string inside the agreement text, colours it, and makes it a
     * link that opens the agreement page. For example, with the agreement at index 7 and six
     * characters long, start is 7 and end is 13, the span's exclusive end.
     */
    private void setAgreementStyle() {
        String originString = layout.tvAgreement.getText().toString();
        String agreementText = getResources().getString(R.string.agreement_privacy);
        SpannableStringBuilder builder = new SpannableStringBuilder(originString);
        int start = originString.indexOf(agreementText);
        int end = start + agreementText.length();

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tl_indicator_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Its click does nothing; it only draws the text before the link without an underline.
        ClickableSpan prefixClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        };

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonUtils.startUrl(activity, Common.getCommonUrl("https://portal.example/work-web-app/agreement/index"), false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        };

        // The prefix span covers 0 up to start + 1, so it overlaps the link's first character.
        builder.setSpan(prefixClickSpan, 0, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans. The transparent highlight
        // removes the pressed-state colour.
        layout.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        layout.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        layout.tvAgreement.setText(builder);
    }
}
