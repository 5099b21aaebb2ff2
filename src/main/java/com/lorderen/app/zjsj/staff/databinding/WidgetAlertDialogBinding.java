/*
 * Gives typed access to the widget_alert_dialog layout: title and content texts plus cancel and OK
 * buttons inside a BLLinearLayout root. Inflating and binding run in that order, with bind
 * checking that all four children exist before the private constructor stores them in final
 * fields.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;

public final class WidgetAlertDialogBinding implements ViewBinding {
    /** The root view of this binding class. */
    private final BLLinearLayout rootView;

    /** View binding for the {@code btn_cancel} view. */
    public final BLButton btnCancel;

    /** View binding for the {@code btn_ok} view. */
    public final BLButton btnOk;

    /** View binding for the {@code tv_content} view. */
    public final TextView tvContent;

    /** View binding for the {@code tv_title} view. */
    public final TextView tvTitle;

    private WidgetAlertDialogBinding(
            BLLinearLayout rootView,
            BLButton btnCancel,
            BLButton btnOk,
            TextView tvContent,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public BLLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the caller decides where the returned root
     * goes.
     */
    public static WidgetAlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetAlertDialogBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by hand after inflation so the returned root is the layout, not the
        // parent; with attachToParent true and a null parent, the call on parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.widget_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetAlertDialogBinding bind(View rootView) {
        int id;
        // Lookups go btn_cancel, btn_ok, tv_content, tv_title; id keeps the last one tried, so a
        // failed lookup leaves it pointing at the missing view.
        missingId: {
            id = R.id.btn_cancel;
            BLButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            BLButton btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new WidgetAlertDialogBinding((BLLinearLayout) rootView, btnCancel, btnOk,
                    tvContent, tvTitle);
        }
        // getResourceName turns the id into a package:type/entry name, so the message names the
        // view, for example ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
