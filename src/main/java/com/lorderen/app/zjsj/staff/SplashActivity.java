/*
 * Entry screen that stores any incoming link, then shows the privacy-consent dialog or moves
 * straight on. Until the "PrivacyIsAgree" preference is true, a non-cancelable bottom dialog holds
 * the user. Agreeing saves the flag, runs BDApplication init and calls jumpMain; disagreeing
 * finishes the activity. jumpMain sends logged-in users to MainActivity and everyone else to
 * LoginActivity, then finishes the splash. startAdCountDown counts down on the jump button and
 * also ends in jumpMain.
 */
package com.lorderen.app.zjsj.staff;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorderen.app.zjsj.staff.databinding.ActivitySplashBinding;
import com.lorderen.app.zjsj.staff.model.UserInfoBean;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.widget.NoUnderLineClickableSpan;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity  {

    private ActivitySplashBinding layout;
    private Disposable disposable;
    // 引导页广告倒计时
    private int countdown = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(layout.getRoot());
        // Runs before either branch, so the link is kept whether or not the dialog appears;
        // MainActivity.schemeJump reads it later.
        saveScheme();
        // getBoolean without a default reads false when the key is absent, so a first launch
        // always shows the dialog.
        if ( !SPUtils.getInstance().getBoolean("PrivacyIsAgree")) {
            showPrivacyDialog();
        }else{
            jumpMain();
        }
    }

    private void startAdCountDown() {
        layout.btnJump.setVisibility(View.VISIBLE);
        // Emits 0, 1 and 2 at 0 s, 1 s and 2 s, then completes; onComplete calls jumpMain.
        Observable.intervalRange(0, countdown, 0, 1, TimeUnit.SECONDS)
                .to(RxLife.toMain(this))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so jumpMain can cancel a running countdown, which stops onComplete
                        // from calling jumpMain a second time.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Shows the remaining seconds: ticks 0, 1 and 2 give 3, 2 and 1.
                        layout.btnJump.setText(String.format(getString(R.string.splash_jump), countdown - aLong));
                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onComplete() {
                        jumpMain();
                    }
                });
    }

    private void jumpMain() {
        // Disposing first stops the timer, so it cannot trigger another navigation after this one.
        if (disposable != null) {
            disposable.dispose();
        }
        if (UserUtils.isLogin()) {
            UserInfoBean userInfoBean = UserUtils.getUserInfo();
            // Stored user info is applied again only when it has a non-empty sys user id.
            if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getSysUserId())) {
                UserUtils.setUserInfo(this, userInfoBean);
            }
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
        // Removes the splash so that pressing back on the next screen does not return here.
        finish();
    }

    private void saveScheme() {
        // getData is null on a normal launch, and every splash start overwrites the static value.
        BDApplication.schemeData = getIntent().getData();
    }


    private void showPrivacyDialog() {
        // setCancelable(false) means the dialog closes only through its agree or disagree buttons.
        BottomDialog.build().setStyle(MIUIStyle.style()).setCustomView(new OnBindView<BottomDialog>(R.layout.view_user_privacy) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                // Climbs three parents from boxCustom to the dialog's outer container to clear its
                // padding; this relies on how deeply DialogX nests its views.
                ViewGroup tempView = dialog.getDialogImpl().boxCustom;
                ViewGroup tempParent = (ViewGroup) tempView.getParent();
                ViewGroup tempParentParent = (ViewGroup) tempParent.getParent();
                ViewGroup viewGroup = (ViewGroup) tempParentParent.getParent();
                //取消边距，使内容撑满全屏
                viewGroup.setPadding(0, 0, 0, 0);
                String content = String.format(getString(R.string.policy_dialog_content), AppUtils.getAppName());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(content);
                ClickableSpan userServiceClick = new NoUnderLineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //用户协议
                        CommonUtils.startUrl(SplashActivity.this, Common.getCommonUrl("https://m.baidu.com"), true);
                    }
                };
                ClickableSpan privacyClick = new NoUnderLineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //隐私协议
                        CommonUtils.startUrl(SplashActivity.this, Common.getCommonUrl("https://agreement-host.example/work-web-app/agreement/index"), false);
                    }
                };
                // The formatted content must contain the agreement-privacy text, because a -1
                // index here makes setSpan throw.
                int userPrivacy = content.indexOf(getString(R.string.agreement_privacy));
                spannableStringBuilder.setSpan(privacyClick, userPrivacy, userPrivacy + getString(R.string.agreement_privacy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) v.findViewById(R.id.tvMessage)).setText(spannableStringBuilder);
                ((TextView) v.findViewById(R.id.tvMessage)).setHighlightColor(Color.parseColor("#00000000"));
                ((TextView) v.findViewById(R.id.tvMessage)).setMovementMethod(LinkMovementMethod.getInstance());
                // Disagreeing closes the splash without saving the flag, so the dialog shows again
                // on the next launch.
                v.findViewById(R.id.btn_disagree).setOnClickListener(v1 -> {
                    finish();
                });
                // Order matters: the flag is saved and app init runs only after consent, then
                // jumpMain navigates.
                v.findViewById(R.id.btn_agree_continue).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    // 记录已同意用户协议立场
                    SPUtils.getInstance().put("PrivacyIsAgree", true, true);
                    // 初始化
                    BDApplication.getApplication().init();
                    jumpMain();
                });
            }
        }).setCancelable(false).show();
    }
}
