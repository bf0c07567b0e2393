/*
 * Uses the offset placeholders but swaps in a booking empty layout. Its tv_branch line names the
 * branch passed to setBranch, or is hidden when no branch is set. The branch is read only when
 * showEmpty runs, so setBranch must come first to take effect.
 */
package com.veldanix.meten_me.uik.widget.multimode;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Branch;

/**
 * Placeholders of the booking lists; the empty state also names the branch being searched, when
 * one is set.
 */
public class BookCourseStateHelper extends OffsetMultiMode {
    private Branch mBranch;

    public BookCourseStateHelper(MultiStateView multiStateView) {
        super(multiStateView);
    }

    public void setBranch(Branch branch) {
        mBranch = branch;
    }

    @Override
    protected int getEmptyRes() {
        return R.layout.layout_book_course_empty;
    }

    @Override
    public void showEmpty(String message, View.OnClickListener listener) {
        super.showEmpty(message, listener);
        TextView tvBranch = multiStateView.getView(VIEW_STATE_EMPTY).findViewById(R.id.tv_branch);
        // GONE rather than INVISIBLE, so the line takes no space when there is no branch.
        int visibility = mBranch == null ? View.GONE : View.VISIBLE;
        tvBranch.setVisibility(visibility);
        // The same visibility value is also passed to VdsAgent, so keep the two calls in step.
        VdsAgent.onSetViewVisibility(tvBranch, visibility);
        if (mBranch != null) {
            tvBranch.setText(tvBranch.getResources().getString(R.string.book_course_empty_branch, mBranch.getBranchCName()));
        }
    }
}
