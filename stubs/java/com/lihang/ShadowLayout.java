// Stand-in for the lihang ShadowLayout library (not served here): a plain FrameLayout. The app only
// names it as a layout tag (main_menu_item's sl_icon); no shadow is drawn.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
