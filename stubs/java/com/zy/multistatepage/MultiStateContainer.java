// Stand-in for the MultiStatePage library (not served here): the FrameLayout that holds a content
// view and shows a state page (empty, loading, no network, ...) instead of it on request.
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.multistatepage.state.SuccessState;

/**
 * Created by MultiStatePage.bindMultiState around the content. Only one state page is shown at a
 * time; SuccessState brings the content back.
 */
public class MultiStateContainer extends FrameLayout {

    private final View contentView;
    private View stateView;

    public MultiStateContainer(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(MultiState state) {
        show(state, false, null);
    }

    /**
     * Shows the state's page over the hidden content (or the content itself for SuccessState).
     *
     * @param fadeIn   the new page fades in instead of appearing at once
     * @param listener called with the state once its view is set up; may be null
     */
    public <T extends MultiState> void show(T state, boolean fadeIn, OnNotifyListener<T> listener) {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        if (state instanceof SuccessState) {
            contentView.setVisibility(VISIBLE);
        } else {
            View view = state.onCreateMultiStateView(getContext(), LayoutInflater.from(getContext()), this);
            state.onMultiStateViewCreate(view);
            contentView.setVisibility(GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            stateView = view;
            if (fadeIn) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(200).start();
            }
        }
        if (listener != null) {
            listener.onNotify(state);
        }
    }
}
