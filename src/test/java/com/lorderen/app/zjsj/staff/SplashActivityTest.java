package com.lorderen.app.zjsj.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first launch asks for privacy consent. */
public class SplashActivityTest extends AppTest {

    private SplashActivity launch(Intent intent) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.btn_agree_continue) != null);
        // Nothing is set up before consent: push has not started.
        assertEquals("", JPushInterface.getRegistrationID(app()));
        return activity;
    }

    @Test
    public void agreeRecordsConsentAndOpensLogin() {
        SplashActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://open/page")));
        assertEquals(Uri.parse("myapp://open/page"), BDApplication.schemeData);
        activity.getWindow().getDecorView().findViewById(R.id.btn_agree_continue).performClick();
        waitFor(activity::isFinishing);
        assertTrue(SPUtils.getInstance().getBoolean("PrivacyIsAgree"));
        assertFalse(JPushInterface.getRegistrationID(app()).isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void disagreeClosesWithoutConsent() {
        SplashActivity activity = launch(new Intent());
        activity.getWindow().getDecorView().findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("PrivacyIsAgree"));
    }
}
