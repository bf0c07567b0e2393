/*
 * Adapts a VIP lesson into a RecyclerView list: an optional goals row at position 0, then one
 * timeline row per study item. offset() is 1 when goals exist and 0 otherwise, and every
 * conversion between item index and adapter position adds or subtracts it. The update methods
 * change items in place after an activity finishes and notify only the rows that changed, except
 * for word results, which redraw the whole list. The goals view is handed to a shared cache
 * strategy that is cleared whenever new data arrives.
 */
package com.veldanix.meten_me.uik.course.detalisvip;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.cache.RecyclerViewCacheStrategy;
import com.veldanix.meten_me.model.entity.course.LessonGoals;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.model.entity.vip.StudyItem;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.uik.widget.GoalsView;
import com.veldanix.meten_ui.widget.startview.StarsView;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP lesson steps: the goals card (when the lesson has goals), then one timeline row per study
 * item. Rows share the layouts of the normal lesson details.
 */
public class VipCourseDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: GOALS can only occur at position 0, and every other row is ITEM.
     */
    private static final int GOALS = 1;
    private static final int ITEM = 2;

    private final LayoutInflater mInflater;
    /**
     * The goals row view is stored here by position in onBindViewHolder; the strategy is exposed
     * through getCacheStrategy and cleared in setData.
     */
    private final RecyclerViewCacheStrategy mCacheStrategy = new RecyclerViewCacheStrategy();
    private final List<StudyItem> mItems = new ArrayList<>();
    /**
     * Null rather than empty when the lesson has no goals, because offset() tests only for null.
     */
    private List<LessonGoals> mGoals;
    private OnItemClickListener mOnItemClickListener;

    public VipCourseDetailsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewCacheExtension getCacheStrategy() {
        return mCacheStrategy.getCacheStrategy();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Copies the study items into the adapter's own list, so a null list leaves no rows. An empty
     * goals list is turned into null so that no goals row appears.
     */
    public void setData(VipLesson lesson) {
        mItems.clear();
        if (lesson.getStudyItem() != null) {
            mItems.addAll(lesson.getStudyItem());
        }
        mGoals = lesson.getLessonGoals() == null || lesson.getLessonGoals().isEmpty() ? null : lesson.getLessonGoals();
        mCacheStrategy.clear();
        notifyDataSetChanged();
    }

    /**
     * A finished word round unlocks every item and completes the word item with its stars.
     */
    public void updateVocabulary(LearnResult result) {
        // Every item is unlocked, and each type-101 item takes the round's star score. A full
        // refresh is used because every row's lock may change.
        for (StudyItem item : mItems) {
            item.setUnlock(true);
            if (item.getPreviewType() == 101) {
                item.setComplete(true);
                item.setScore((float) result.getScoreStar());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Completes the video item of that material; a null report leaves its score as it is.
     */
    public void updateVideo(ExerciseReport report, int materialId) {
        // Only the first item whose type is one of 102, 104, 105 or 107 and whose material id
        // matches is updated, at adapter position index + offset. Example: with goals and a match
        // at index 2, row 3 is redrawn.
        for (int i = 0; i < mItems.size(); i++) {
            StudyItem item = mItems.get(i);
            int type = item.getPreviewType();
            if ((type == 102 || type == 104 || type == 105 || type == 107) && item.getMaterialId() == materialId) {
                item.setComplete(true);
                if (report != null) {
                    item.setScore((float) report.getReportStar());
                }
                notifyItemChanged(i + offset());
                return;
            }
        }
    }

    /**
     * Unlike updateVideo this does not stop at the first match; every type-108 item is completed
     * and redrawn.
     */
    public void updateSummary() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getPreviewType() == 108) {
                mItems.get(i).setComplete(true);
                notifyItemChanged(i + offset());
            }
        }
    }

    /**
     * 15 dp at the sides and between goals and steps; room at the end for the start button.
     */
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // Converts 15 dp for side and goals spacing and 80 dp for the space left below the last
        // row.
        int space = DensityUtils.dip2px(context, 15);
        int end = DensityUtils.dip2px(context, 80);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.left = space;
                outRect.right = space;
                // Example with goals and three items (positions 0–3): row 0 gets 15 on top and 15
                // below, rows 1–2 get 0, and row 3 gets 80 below. Without goals, row 0 still gets
                // 15 on top.
                outRect.top = position == 0 || getItemViewType(position) == GOALS ? space : 0;
                outRect.bottom = position == getItemCount() - 1 ? end : getItemViewType(position) == GOALS ? space : 0;
            }
        };
    }

    /**
     * Shifts item indexes by one when the goals row exists.
     */
    private int offset() {
        return mGoals == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? GOALS : ITEM;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + offset();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == GOALS ? R.layout.item_course_details_goal : R.layout.item_course_detail_content;
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == GOALS) {
            GoalsView goalsView = holder.itemView.findViewById(R.id.goalView);
            goalsView.setLessonGoals(mGoals);
            mCacheStrategy.putCacheView(position, GOALS, holder.itemView);
            return;
        }
        int index = position - offset();
        StudyItem item = mItems.get(index);
        boolean last = index == mItems.size() - 1;
        // The last item gets the bottom background, so the card closes under the final step.
        holder.itemView.setBackgroundResource(last ? R.drawable.bg_course_details_bottom : R.drawable.bg_course_details_content);

        ImageView vLineTop = holder.itemView.findViewById(R.id.iv_line_top);
        ImageView vLineCenter = holder.itemView.findViewById(R.id.iv_line_center);
        ImageView vLineBottom = holder.itemView.findViewById(R.id.iv_line_bottom);
        vLineCenter.setImageResource(item.isComplete() ? R.drawable.ic_complete_label : R.drawable.ic_uncomplete_label);
        // The top line takes the previous item's state and the bottom line takes this item's, so
        // the two halves between adjacent rows always match. The first row has no top line and the
        // last row has no bottom line.
        vLineTop.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        if (index > 0) {
            vLineTop.setImageResource(mItems.get(index - 1).isComplete() ? R.drawable.shape_66cc33_line : R.drawable.shape_dash_line);
        }
        vLineBottom.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        vLineBottom.setImageResource(item.isComplete() ? R.drawable.shape_66cc33_line : R.drawable.shape_dash_line);

        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);
        TextView tvDo = holder.itemView.findViewById(R.id.btn_do);
        StarsView starsView = holder.itemView.findViewById(R.id.starView);
        tvName.setText(item.getPreviewTypeName());
        ivLock.setVisibility(item.isUnlock() ? View.GONE : View.VISIBLE);
        // Scored items (words, web tests, videos with a test paper) show stars once done; the
        // others (videos without test, e-library, summary) keep a button.
        int type = item.getPreviewType();
        // Types 999 and 108 never show stars. Types 102, 104, 105 and 107 show stars only with a
        // positive test paper id; all other types always can. Example: type 104 with paper id 0 is
        // not scored and keeps its button after completion.
        boolean scored = !(type == 999 || type == 108) && (!(type == 102 || type == 104 || type == 105 || type == 107) || item.getEtestTestPaperId() > 0);
        boolean showStars = item.isUnlock() && item.isComplete() && scored;
        starsView.setVisibility(showStars ? View.VISIBLE : View.GONE);
        if (showStars) {
            starsView.setScore(item.getScore());
        }
        // A locked item shows neither stars nor a button, only the lock icon. An unlocked item
        // shows either stars or the button, never both.
        tvDo.setVisibility(item.isUnlock() && !showStars ? View.VISIBLE : View.GONE);
        tvDo.setText(item.isComplete() || type == 999 || type == 108 ? "查看" : "开始");
        // The listener captures the item bound here and fires for locked rows too; the receiver
        // decides what a locked tap means.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(StudyItem item);
    }
}
