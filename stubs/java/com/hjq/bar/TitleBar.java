// Stand-in for the TitleBar library (not served here): a FrameLayout title bar with a back view on
// the left, a text on the right and a bottom line; the title itself is a view the layout puts
// inside it. Only what this app calls.
package com.hjq.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.style.LightBarStyle;

/**
 * Taps on the back view, on the views from the layout (the title) and on the right text go to
 * the OnTitleBarListener. The style set with setDefaultStyle applies to bars created afterwards.
 */
public class TitleBar extends FrameLayout {

    private static ITitleBarStyle sDefaultStyle = new LightBarStyle();

    private final ImageView leftView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // Only the framework's own layout attributes reach this view, through super. The library's
        // TitleBar also reads its own XML attributes, such as the title and the right text, and
        // this stub never looks at them.
        super(context, attrs);
        ITitleBarStyle style = sDefaultStyle;
        // A background from the layout wins over the style's.
        if (getBackground() == null) {
            setBackground(style.getBackground(context));
        }
        int barHeight = dp(48);
        setMinimumHeight(barHeight);

        leftView = new ImageView(context);
        leftView.setImageDrawable(style.getBackIcon(context));
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(this);
            }
        });
        addView(leftView, new LayoutParams(barHeight, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(dp(15), 0, dp(15), 0);
        rightView.setTextColor(style.getRightTitleColor(context));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setVisibility(GONE);
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(this);
            }
        });
        addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        lineView = new View(context);
        lineView.setBackgroundColor(style.getLineColor(context));
        lineView.setVisibility(style.isLineVisible() ? VISIBLE : GONE);
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    /**
     * The layout's own children (the title) come after the bar's views; those are raised again so
     * a wide title does not cover the back view or the right text, and taps on the title are
     * reported as title clicks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != leftView && child != rightView && child != lineView) {
                child.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTitleClick(this);
                    }
                });
            }
        }
        bringChildToFront(leftView);
        bringChildToFront(rightView);
        bringChildToFront(lineView);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * An empty text hides the right view.
     */
    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        rightView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setRightTitleColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    /**
     * Size in sp.
     */
    public TitleBar setRightTitleSize(float size) {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
