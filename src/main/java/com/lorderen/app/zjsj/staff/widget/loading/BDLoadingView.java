/*
 * Shows a centered, lightly dimmed loading dialog with an animated image and an optional message.
 * The static factory inflates widget_loading, sets the message's visibility and the cancel
 * behaviour, then shows the dialog and returns it for the caller to dismiss. setMessage changes
 * the text later, and the image animation starts when the window gains focus.
 */
package com.lorderen.app.zjsj.staff.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.R;

public class BDLoadingView extends Dialog {
    public BDLoadingView(Context context) {
        super(context);
    }
    public BDLoadingView(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Starts the ivPic background animation on each focus change; that background must be an
     * AnimationDrawable or the cast throws.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ((AnimationDrawable) ((ImageView) findViewById(R.id.ivPic)).getBackground()).start();
    }

    /**
     * 设置提示信息
     */
    public void setMessage(CharSequence strMessage) {
        // Needs the content view already set, as the factory does it; null or empty text hides the
        // view rather than leaving a blank line.
        TextView tvMsg = findViewById(R.id.tvMsg);

        if (strMessage != null && strMessage.length() > 0) {
            tvMsg.setVisibility(View.VISIBLE);

            tvMsg.setText(strMessage);
            tvMsg.invalidate();
        } else {
            tvMsg.setVisibility(View.GONE);
        }
    }

    public static BDLoadingView getBDLoadingView(Context context
            , CharSequence strMessage
            , boolean cancelable
            , DialogInterface.OnCancelListener cancelListener) {
        BDLoadingView loadingDialog = new BDLoadingView(context, R.style.BDLoadingViewStyle);
        loadingDialog.setTitle("");
        // Must precede every findViewById call, since tvMsg exists only after this layout is
        // inflated.
        loadingDialog.setContentView(R.layout.widget_loading);
        if (strMessage == null || strMessage.length() == 0) {
            loadingDialog.findViewById(R.id.tvMsg).setVisibility(View.GONE);
        } else {
            loadingDialog.findViewById(R.id.tvMsg).setVisibility(View.VISIBLE);
            // 加载文字
            TextView spinnerText = loadingDialog.findViewById(R.id.tvMsg);
            spinnerText.setText(strMessage);
        }

        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = loadingDialog.getWindow()
                .getAttributes();
        // Dim runs from 0 for none to 1 for fully dark; the edited attributes take effect through
        // setAttributes.
        lp.dimAmount = 0.2f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.show();
        return loadingDialog;
    }
}
