// Stand-in for the TitleBar library (not served here): the look a TitleBar takes when created.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    /**
     * Used only when the layout gives the bar no background.
     */
    Drawable getBackground(Context context);

    Drawable getBackIcon(Context context);

    int getRightTitleColor(Context context);

    int getLineColor(Context context);

    boolean isLineVisible();
}
