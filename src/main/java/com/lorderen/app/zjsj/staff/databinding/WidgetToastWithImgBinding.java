/*
 * Binds the widget_toast_with_img layout: an image, a message text and a RelativeLayout with the
 * id rootView. The inflated root is kept in rootView_ and returned by getRoot, while the public
 * rootView field holds whatever view matched that id. bind finds all three and fails on the first
 * missing one.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class WidgetToastWithImgBinding implements ViewBinding {
    /** The root view of this binding class. */
    private final RelativeLayout rootView_;

    /** View binding for the {@code ivPic} view. */
    public final ImageView ivPic;

    /** View binding for the {@code rootView} view. */
    public final RelativeLayout rootView;

    /** View binding for the {@code tvMsg} view. */
    public final TextView tvMsg;

    private WidgetToastWithImgBinding(
            RelativeLayout rootView_,
            ImageView ivPic,
            RelativeLayout rootView,
            TextView tvMsg) {
        this.rootView_ = rootView_;
        this.ivPic = ivPic;
        this.rootView = rootView;
        this.tvMsg = tvMsg;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    public static WidgetToastWithImgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; inflation itself never attaches, so root is the
     * layout.
     */
    public static WidgetToastWithImgBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_toast_with_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToastWithImgBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivPic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.rootView;
            // findViewById also matches the view it is called on, so if the layout's root carries
            // this id, rootView1 is the root itself; otherwise it is the first matching
            // descendant.
            RelativeLayout rootView1 = rootView.findViewById(id);
            if (rootView1 == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            // The cast root fills rootView_ and the looked-up view fills rootView; the cast throws
            // ClassCastException for a root that is not a RelativeLayout.
            return new WidgetToastWithImgBinding((RelativeLayout) rootView, ivPic, rootView1,
                    tvMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
