/*
 * Dialog that loads and shows a student's rating of a scheduled course: the description text, star
 * score, comments and tag chips. show passes the course id through the arguments. onViewCreated
 * finds the views, attaches FlowAdapter and starts task(), which shows progress and requests the
 * details. On success the views are filled, or an empty state appears when no rating exists. On
 * failure an error state appears whose retry calls task again. isCancel is cleared on view
 * creation and set in onDestroyView, so a success that arrives after the view is gone leaves the
 * released views untouched.
 */
package com.veldanix.meten_me.uik.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartedex.flow.KFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.CommentDetails;
import com.veldanix.meten_me.model.entity.CommentTag;
import com.veldanix.meten_me.nettask.task.comment.GetCommentDetailsTask;
import com.veldanix.meten_me.nettask.taskimp.comment.GetCommentDetailsTaskImp;

import java.util.List;

public class CommentDetailsDialog extends DialogFragment {

    public static final String COURSE_ID = "course_id";

    private TextView tvText;
    private RatingBar ratingBar;
    private KFlowLayout flowLayout;
    /**
     * Created only once and reattached to each newly inflated flowLayout, so it outlives view
     * recreation.
     */
    private FlowAdapter mFlowAdapter;
    private TextView tvMessage;

    private MultiStateView multiStateView;
    private StateHelper multiStateHelper;

    /**
     * Read from the arguments; it stays 0 when none were given.
     */
    private int mArrageCoruseId;
    /**
     * One task instance serves every request; task() cancels it before each new get.
     */
    private GetCommentDetailsTask mTask = new GetCommentDetailsTaskImp();

    /**
     * Set in onDestroyView; the success callback skips all view updates while it is true.
     */
    private boolean isCancel = false;

    public CommentDetailsDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentDetails_Dialog);
        if (getArguments() != null) {
            mArrageCoruseId = getArguments().getInt(COURSE_ID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 调整dialog 的宽度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = getResources().getDisplayMetrics();
        params.width = display.widthPixels - DensityUtils.dip2px(getActivity(), 13) * 2;
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment_details, container, false);
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so that a recreated view accepts results again.
        isCancel = false;
        tvText = view.findViewById(R.id.tv_text);
        ratingBar = view.findViewById(R.id.ratingBar);
        flowLayout = view.findViewById(R.id.flowLayout);
        tvMessage = view.findViewById(R.id.tv_message);
        multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        if (mFlowAdapter == null) {
            mFlowAdapter = new FlowAdapter(getActivity());
        }
        flowLayout.setAdapter(mFlowAdapter);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // A fetch starts every time the view is created.
        task();
    }

    private void task() {
        // The error state's retry re-enters here, so the progress state and a fresh request
        // replace the error view.
        multiStateHelper.showProgress();
        mTask.cancel();
        mTask.get(mArrageCoruseId, new OnResultListener<CommentDetails, NetworkError>() {

            @Override
            public void onSuccess(CommentDetails commentDetails) {
                if(!isCancel) {
                    // Content is shown only for rated details. Null details or an unrated course
                    // show the empty message.
                    if (commentDetails != null && commentDetails.isStudentIsRate()) {
                        multiStateHelper.showContent();
                        if (TextUtils.isEmpty(commentDetails.getStudentRateDesc())) {
                            tvText.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tvText, View.GONE);
                        } else {
                            tvText.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tvText, View.VISIBLE);
                            tvText.setText(commentDetails.getStudentRateDesc());
                        }

                        // The score is truncated to whole stars: 4.7 becomes 4, and 0.9 becomes 0.
                        Double d = new Double(commentDetails.getStudentRateScore());
                        ratingBar.setRating(d.intValue());

                        if (TextUtils.isEmpty(commentDetails.getStudentRateComments())) {
                            tvMessage.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tvMessage, View.GONE);
                        } else {
                            tvMessage.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tvMessage, View.VISIBLE);
                            tvMessage.setText(commentDetails.getStudentRateComments());
                        }

                        // A null tag list makes getCount return 0, so no chips are drawn.
                        mFlowAdapter.setData(commentDetails.getStudentRateTags());

                    } else {
                        multiStateHelper.showEmpty("还没有对该老师进行评价");
                    }
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                // Shows the error message with a retry that runs task() again.
                multiStateHelper.showErrorState(error.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        task();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request and raises the flag the success callback checks.
        mTask.cancel();
        isCancel = true;
    }

    /**
     * Creates the dialog, stores the course id under COURSE_ID and shows it with the tag
     * "details".
     */
    public static void show(FragmentManager fm, int arrangeCoruseId) {
        CommentDetailsDialog dialog = new CommentDetailsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(COURSE_ID, arrangeCoruseId);
        dialog.setArguments(bundle);
        dialog.show(fm, "details");
        VdsAgent.showDialogFragment(dialog, fm, "details");
    }

    /**
     * Builds one chip per CommentTag for the flow layout; setData replaces the list and triggers a
     * redraw.
     */
    static class FlowAdapter extends KFlowLayout.KFAdapter {
        private List<CommentTag> mStars;
        private LayoutInflater inflater;

        public FlowAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<CommentTag> stars) {
            mStars = stars;
            notifyDataSetChanged();
        }

        @Override
        protected View getView(Context context, View convertView, int position) {
            // Inflates a new view on every call and ignores convertView. The chip is tagged with
            // its position and checked, so every tag appears selected.
            CheckedTextView text = (CheckedTextView) inflater.inflate(R.layout.commenttag, null);
            text.setTag(position);
            text.setText(mStars.get(position).getTagCName());
            text.setChecked(true);
            return text;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so getView is never asked for an item before data
            // arrives.
            return mStars == null ? 0 : mStars.size();
        }
    }
}
