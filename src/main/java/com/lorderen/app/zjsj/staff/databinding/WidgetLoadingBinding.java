/*
 * Binds the widget_loading layout, a LinearLayout root with an image and a message text, giving
 * typed fields for both. inflate creates the tree and bind checks both children before building
 * the binding.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class WidgetLoadingBinding implements ViewBinding {
    /** The root view of this binding class. */
    private final LinearLayout rootView;

    /** View binding for the {@code ivPic} view. */
    public final ImageView ivPic;

    /** View binding for the {@code tvMsg} view. */
    public final TextView tvMsg;

    private WidgetLoadingBinding(
            LinearLayout rootView,
            ImageView ivPic,
            TextView tvMsg) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.tvMsg = tvMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WidgetLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetLoadingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The root comes back unattached from the inflater; it joins the parent only through
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetLoadingBinding bind(View rootView) {
        int id;
        // Lookups run ivPic then tvMsg; with ivPic present but tvMsg absent, the block exits
        // holding R.id.tvMsg, which the code after it turns into the error message.
        missingId: {
            id = R.id.ivPic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if bind receives a view that is not a
            // LinearLayout.
            return new WidgetLoadingBinding((LinearLayout) rootView, ivPic, tvMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
