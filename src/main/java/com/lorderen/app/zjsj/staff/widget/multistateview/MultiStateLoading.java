/*
 * Supplies the loading page for a MultiStateContainer by inflating multi_loading, returned
 * unattached because attachToRoot is false. onMultiStateViewCreate does nothing, so the page has
 * no interactive parts.
 */
package com.lorderen.app.zjsj.staff.widget.multistateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorderen.app.zjsj.staff.R;
import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class MultiStateLoading extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return inflater.inflate(R.layout.multi_loading, container, false);
    }

    @Override
    public void onMultiStateViewCreate(View view) {

    }
}
