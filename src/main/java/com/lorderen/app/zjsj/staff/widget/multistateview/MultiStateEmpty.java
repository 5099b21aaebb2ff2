/*
 * Supplies the empty-state page for a MultiStateContainer by inflating multi_empty. With
 * attachToRoot false, the layout's root comes back unattached, and no listeners are wired after
 * creation.
 */
package com.lorderen.app.zjsj.staff.widget.multistateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorderen.app.zjsj.staff.R;
import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class MultiStateEmpty extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return inflater.inflate(R.layout.multi_empty, container, false);
    }

    @Override
    public void onMultiStateViewCreate(View view) {

    }
}
