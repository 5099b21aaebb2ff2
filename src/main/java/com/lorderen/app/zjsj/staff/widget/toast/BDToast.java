/*
 * Builds and shows centered toasts with a custom layout, optionally with an icon beside the
 * message. The three show helpers pick a fixed icon and a short duration. The other overloads
 * resolve string resources through the application context and pass 0 to mean no icon, all ending
 * in the CharSequence-and-icon overload that does the work.
 */
package com.lorderen.app.zjsj.staff.widget.toast;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lorderen.app.zjsj.staff.R;
import com.blankj.utilcode.util.Utils;

public class BDToast {

    /**
     * Icon resource ids used by the show helpers. Any nonzero drawable id given to makeToast
     * selects the icon layout.
     */
    public static int Toast_Fail = R.mipmap.toast_fail;
    public static int Toast_Success = R.mipmap.toast_success;
    public static int Toast_Warn = R.mipmap.toast_warn;

    public static void showSuccessToast(String msg) {
        makeToast(Toast_Success, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showFailToast(String msg) {
        makeToast(Toast_Fail, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showWarnToast(String msg) {
        makeToast(Toast_Warn, msg, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeToast(@DrawableRes int img, @StringRes int text, int duration) {
        return makeToast(img, Utils.getApp().getResources().getText(text), duration);
    }

    public static Toast makeToast(@StringRes int text, int duration) {
        return makeToast(0, Utils.getApp().getResources().getText(text), duration);
    }

    public static Toast makeToast(CharSequence text, int duration) {
        return makeToast(0, text, duration);
    }

    public static Toast makeToast(@DrawableRes int img, CharSequence text, int duration) {
        Application context = Utils.getApp();
        Toast toastMaker = Toast.makeText(context, text, duration);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // Zero marks no icon. makeToast("Saved", Toast.LENGTH_LONG) arrives here with img 0 and
        // inflates the plain layout, while showFailToast inflates the icon layout with the fail
        // image as its background.
        if (img != 0) {
            view = inflater.inflate(R.layout.widget_toast_with_img, null);
            ((ImageView) (view.findViewById(R.id.ivPic))).setBackgroundResource(img);
        } else {
            view = inflater.inflate(R.layout.widget_toast, null);
        }
        ((TextView) (view.findViewById(R.id.tvMsg))).setText(text);
        // Replaces the default toast view with the inflated layout and keeps the duration chosen
        // by makeText.
        toastMaker.setView(view);
        toastMaker.setGravity(Gravity.CENTER, 0, 0);
        return toastMaker;
    }
}
