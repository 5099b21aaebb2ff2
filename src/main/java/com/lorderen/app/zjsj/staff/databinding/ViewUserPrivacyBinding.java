/*
 * Gives typed access to the view_user_privacy layout: a BLLinearLayout root holding title and
 * message texts and agree and disagree buttons. The inflate overloads create the view tree and
 * delegate to bind, which looks up each child by id in a fixed order and throws on the first one
 * it cannot find. getRoot exposes the root through the ViewBinding interface.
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

public final class ViewUserPrivacyBinding implements ViewBinding {
    /** The root view of this binding class. */
    private final BLLinearLayout rootView;

    /** View binding for the {@code btn_agree_continue} view. */
    public final BLButton btnAgreeContinue;

    /** View binding for the {@code btn_disagree} view. */
    public final BLButton btnDisagree;

    /** View binding for the {@code tvMessage} view. */
    public final TextView tvMessage;

    /** View binding for the {@code tvTitle} view. */
    public final TextView tvTitle;

    private ViewUserPrivacyBinding(
            BLLinearLayout rootView,
            BLButton btnAgreeContinue,
            BLButton btnDisagree,
            TextView tvMessage,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnAgreeContinue = btnAgreeContinue;
        this.btnDisagree = btnDisagree;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public BLLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the inflated root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static ViewUserPrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewUserPrivacyBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, so root is the layout itself; when attachToParent is true
        // the parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.view_user_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewUserPrivacyBinding bind(View rootView) {
        int id;
        // Each id assignment precedes its lookup, so breaking out leaves id equal to the view that
        // was absent; for example with btn_disagree missing, id is R.id.btn_disagree when the
        // block exits.
        missingId: {
            id = R.id.btn_agree_continue;
            BLButton btnAgreeContinue = rootView.findViewById(id);
            if (btnAgreeContinue == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            BLButton btnDisagree = rootView.findViewById(id);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root that is not a BLLinearLayout throws
            // ClassCastException here, after every child was found.
            return new ViewUserPrivacyBinding((BLLinearLayout) rootView, btnAgreeContinue,
                    btnDisagree, tvMessage, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
