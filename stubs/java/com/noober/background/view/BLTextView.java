// Stand-in for BackgroundLibrary (not served here): a plain TextView used as a layout tag. No bl_*
// attributes are read; backgrounds come from the layout's own android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BLTextView extends TextView {

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
