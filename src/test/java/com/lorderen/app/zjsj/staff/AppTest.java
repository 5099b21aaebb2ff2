package com.lorderen.app.zjsj.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app as Robolectric hosts it (the manifest's BDApplication) against the backend
 * stand-in, which each test class starts on 127.0.0.1 before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(Backend.defaultData());
        System.setProperty("staff.baseUrl", backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * utilcode keeps the first test's application and preferences object in static fields, and
     * EventBus's default instance the subscribers of earlier tests: hand utilcode this test's
     * application and start with a new EventBus.
     */
    @Before
    public void freshStatics() throws Exception {
        Utils.init(app());
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        eventBus.set(null, null);
    }

    /** The next test's application reads the preferences in its onCreate (before freshStatics): it starts without saved state. */
    @After
    public void emptyPreferences() {
        SPUtils.getInstance().clear(true);
    }

    protected static BDApplication app() {
        return (BDApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under root, one per line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, true);
        return out.toString();
    }

    /** The text of the last toast (the app's toasts hold it in a custom view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        StringBuilder out = new StringBuilder();
        collect(toast.getView(), out, false);
        return out.toString().trim();
    }

    /** Starts the app from the splash screen, agrees to the privacy policy and opens the next screen. */
    protected static Activity startAgreed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.getWindow().getDecorView().findViewById(R.id.btn_agree_continue) != null);
        splash.getWindow().getDecorView().findViewById(R.id.btn_agree_continue).performClick();
        return follow(splash);
    }

    /** Signs in from the start with this account and password and opens the Main screen. */
    protected static MainActivity signIn(String account, String password) {
        Activity login = startAgreed();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.check).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return (MainActivity) follow(login);
    }

    /** Creates the activity that the given one started last. */
    protected static Activity follow(Activity from) {
        Intent intent = nextStarted(from);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void collect(View view, StringBuilder out, boolean shownOnly) {
        if (view == null || shownOnly && !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, shownOnly);
            }
        }
    }
}
