/*
 * Gives typed access to the view_pop_bg layout: its two lists, arrow image, content container and
 * parent container. Either inflate overload builds the view tree and passes it to bind, which
 * finds each required child, fails on the first one absent and otherwise builds the binding; bind
 * also works on a tree inflated elsewhere. The root RelativeLayout is held twice, privately for
 * getRoot and publicly as rooView.
 */
package com.lorderen.app.zjsj.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;

public final class ViewPopBgBinding implements ViewBinding {
    /** The root view of this binding class. */
    private final RelativeLayout rootView;

    /** View binding for the {@code rooView} view, which is the root view itself. */
    public final RelativeLayout rooView;

    /** View binding for the {@code listView} view. */
    public final ListView listView;

    /** View binding for the {@code listView2} view. */
    public final ListView listView2;

    /** View binding for the {@code view_arrow} view. */
    public final ImageView viewArrow;

    /** View binding for the {@code view_content} view. */
    public final LinearLayout viewContent;

    /** View binding for the {@code viewParent} view. */
    public final RelativeLayout viewParent;

    private ViewPopBgBinding(
            RelativeLayout rootView,
            ListView listView,
            ListView listView2,
            RelativeLayout rooView,
            ImageView viewArrow,
            LinearLayout viewContent,
            RelativeLayout viewParent) {
        this.rootView = rootView;
        this.listView = listView;
        this.listView2 = listView2;
        this.rooView = rooView;
        this.viewArrow = viewArrow;
        this.viewContent = viewContent;
        this.viewParent = viewParent;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewPopBgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is then called on it.
     */
    public static ViewPopBgBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the inflated layout rather than the parent, while
        // the parent still supplies layout parameters; attaching happens below.
        View root = inflater.inflate(R.layout.view_pop_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPopBgBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the missing view; checks run in
        // field order, so the first missing one is reported.
        missingId: {
            id = R.id.listView;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.listView2;
            ListView listView2 = rootView.findViewById(id);
            if (listView2 == null) {
                break missingId;
            }

            // The given view is itself rooView; this cast throws ClassCastException when it is not
            // a RelativeLayout, but only after both lists were found.
            RelativeLayout rooView = (RelativeLayout) rootView;

            id = R.id.view_arrow;
            ImageView viewArrow = rootView.findViewById(id);
            if (viewArrow == null) {
                break missingId;
            }

            id = R.id.view_content;
            LinearLayout viewContent = rootView.findViewById(id);
            if (viewContent == null) {
                break missingId;
            }

            id = R.id.viewParent;
            RelativeLayout viewParent = rootView.findViewById(id);
            if (viewParent == null) {
                break missingId;
            }

            return new ViewPopBgBinding(rooView, listView, listView2, rooView,
                    viewArrow, viewContent, viewParent);
        }
        // Turns the numeric id into a readable name such as
        // com.lorderen.app.zjsj.staff:id/view_arrow for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
