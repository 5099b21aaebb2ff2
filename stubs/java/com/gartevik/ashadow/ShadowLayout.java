// Stand-in for the ashadow ShadowLayout library (not served here): a plain FrameLayout. The app only
// names it as a layout tag (fragment_home's sl_overview, fragment_mine's sl_menu); no shadow is drawn.
// The library's R class (src/main/java/com/gartevik/ashadow/R.java) is checked in and stays as it is.
package com.gartevik.ashadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
