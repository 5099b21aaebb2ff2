package com.lorderen.app.zjsj.staff.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * 无下划线的可点击文字。Keeps the link color of ClickableSpan and only drops the underline;
 * subclasses supply onClick.
 */
public abstract class NoUnderLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
