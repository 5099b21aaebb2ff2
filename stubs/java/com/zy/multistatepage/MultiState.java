// Stand-in for the MultiStatePage library (not served here): one state page (empty, loading, ...)
// a MultiStateContainer can show in place of its content.
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class MultiState {

    /**
     * Creates the state's view; the container adds it, so it must not be attached here.
     */
    public abstract View onCreateMultiStateView(Context context, LayoutInflater inflater,
                                                MultiStateContainer container);

    /**
     * Called once the view from onCreateMultiStateView exists, to set it up (listeners, texts).
     */
    public abstract void onMultiStateViewCreate(View view);
}
