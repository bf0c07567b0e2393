/*
 * Placeholder home page row that shows either a progress state or an error message with a click
 * listener, forwarding both to a state helper built over the row's MultiStateView.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.widget.multimode.OffsetTopMultiMode2;

public class LoadingViewHolder extends HomepageViewHolder {
    private StateHelper multiStateHelper;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        MultiStateView multiStateView = itemView.findViewById(R.id.multiStateView);

        // Built once per holder; showProgress and showError both go through it, so they switch the
        // same view.
        multiStateHelper = new OffsetTopMultiMode2(multiStateView);
    }

    public void showProgress() {
        multiStateHelper.showProgress();
    }

    public void showError(String error, View.OnClickListener onClickListener) {
        multiStateHelper.showErrorState(error, onClickListener);
    }
}
