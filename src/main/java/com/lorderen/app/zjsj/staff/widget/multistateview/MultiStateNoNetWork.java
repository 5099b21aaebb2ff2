/*
 * Supplies the no-network page for a MultiStateContainer, inflating multi_no_network and routing
 * taps on its tvRetry view to a retry callback that the caller supplies.
 */
package com.lorderen.app.zjsj.staff.widget.multistateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorderen.app.zjsj.staff.R;
import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class MultiStateNoNetWork extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return inflater.inflate(R.layout.multi_no_network, container, false);
    }

    private OnRetryClickListener retry;

    @Override
    public void onMultiStateViewCreate(View view) {
        view.findViewById(R.id.tvRetry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls the listener stored by retry(...) directly, so one must be set
                        // before the page can be tapped.
                        retry.retry();
                    }
                });
    }

    public void retry(OnRetryClickListener retry) {
        this.retry = retry;
    }

    public interface OnRetryClickListener {
        void retry();
    }
}
