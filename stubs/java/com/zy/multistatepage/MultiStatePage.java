// Stand-in for the MultiStatePage library (not served here): wraps an activity's content or a
// single view in a MultiStateContainer.
package com.zy.multistatepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class MultiStatePage {

    private MultiStatePage() {
    }

    /**
     * Wraps the view set with setContentView (the first child of android.R.id.content).
     */
    public static MultiStateContainer bindMultiState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bindMultiState(content.getChildAt(0));
    }

    /**
     * Puts a container in the view's place (same parent, index and layout params) and the view
     * inside it. A view without a parent is simply wrapped: the caller adds the container (for
     * example by returning it from Fragment.onCreateView).
     */
    public static MultiStateContainer bindMultiState(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent == null ? -1 : parent.indexOfChild(view);
        if (parent != null) {
            parent.removeViewAt(index);
        }
        MultiStateContainer container = new MultiStateContainer(view.getContext(), view);
        if (parent != null) {
            parent.addView(container, index, params);
        } else if (params != null) {
            container.setLayoutParams(params);
        }
        return container;
    }
}
