// Stand-in for the MultiStatePage library (not served here): the state that shows the original
// content again.
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

/**
 * Has no view of its own: MultiStateContainer.show(new SuccessState()) removes the state page and
 * shows the wrapped content.
 */
public class SuccessState extends MultiState {

    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return null;
    }

    @Override
    public void onMultiStateViewCreate(View view) {
    }
}
