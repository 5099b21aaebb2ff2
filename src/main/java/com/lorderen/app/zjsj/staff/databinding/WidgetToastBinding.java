/*
 * Binds the widget_toast layout, a RelativeLayout root with one message text. inflate creates the
 * view tree and bind looks up that text, failing if it is absent.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class WidgetToastBinding implements ViewBinding {
    /** The root view of this binding class. */
    private final RelativeLayout rootView;

    /** View binding for the {@code tvMsg} view. */
    public final TextView tvMsg;

    private WidgetToastBinding(
            RelativeLayout rootView,
            TextView tvMsg) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WidgetToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent to true adds the root to parent, which then must not be null; the
     * returned binding is the same either way.
     */
    public static WidgetToastBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToastBinding bind(View rootView) {
        int id;
        // With only one required child, a break here always means tvMsg was absent and id holds
        // R.id.tvMsg.
        missingId: {
            id = R.id.tvMsg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root of another type throws
            // ClassCastException.
            return new WidgetToastBinding((RelativeLayout) rootView, tvMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
