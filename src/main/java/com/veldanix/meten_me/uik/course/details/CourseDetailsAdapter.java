/*
 * Turns one Lesson into a flat list of typed rows and renders them in a RecyclerView. The rows are
 * an optional tip, a goals row, titled preview, summary, review and data sections, or a lone EMPTY
 * row. setData rebuilds the whole list. The update methods mark matching preview or review rows
 * complete in place and refresh them, and row taps go to an OnItemClickListener. Each row is a
 * MultiItem holding its payload, its view type, whether it ends its section, and completion flags
 * that drive the connector lines drawn by contentPreviewDo. Bound title, tip and GOLA views are
 * also handed to a RecyclerViewCacheStrategy, whose ViewCacheExtension getCacheStrategy exposes.
 */
package com.veldanix.meten_me.uik.course.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.cache.RecyclerViewCacheStrategy;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.LessonGoals;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.Review;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.uik.widget.GoalsView;
import com.veldanix.meten_ui.widget.startview.StarsView;

import java.util.LinkedList;
import java.util.List;

public class CourseDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes stored in MultiItem.type; one code picks both the layout in
     * onCreateViewHolder and the binding in onBindViewHolder. They must stay distinct from -1,
     * which getItemViewType returns for positions outside the list.
     */
    public static final int TITLE_PREVIEW = 1;
    public static final int TITLE_REVIEW = 2;
    public static final int TITLE_SUMMARY = 3;
    public static final int TITLE_DATA = 4;
    public static final int CONTENT_PREVIEW = 5;
    public static final int CONTENT_REVIEW = 6;
    public static final int CONTENT_SUMMARY = 7;
    public static final int CONTENT_DATA = 8;
    public static final int CONTENT_TIP = 9;
    public static final int GOLA = 10;
    public static final int EMPTY = 11;
    /**
     * Receives title, tip and GOLA item views, keyed by position and type, each time
     * onBindViewHolder binds one.
     */
    private final RecyclerViewCacheStrategy mCacheStrategy;
    /**
     * Rows in display order, rebuilt by setData, mutated in place by the update methods and
     * shortened by the tip close button. Declared with the raw MultiItem type, so payloads are
     * cast where they are read.
     */
    private List<MultiItem> mDatas = new LinkedList<>();
    private LayoutInflater mInflater;
    /**
     * Lesson from the last setData, read later by bindSummary, bindData, updateVocabulary and the
     * tip close button; it is null until setData is called and after setData(null).
     */
    private Lesson mLesson;
    private OnItemClickListener mOnItemClickListener;

    public CourseDetailsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mCacheStrategy = new RecyclerViewCacheStrategy();
    }

    /**
     * The returned object is of the type RecyclerView.setViewCacheExtension accepts.
     */
    public RecyclerView.ViewCacheExtension getCacheStrategy() {
        return mCacheStrategy.getCacheStrategy();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Rows are appended in a fixed order: tip, GOLA, preview title and rows, summary title and
     * row, review title and rows, data title and row. Only the last content row of a section, and
     * the GOLA row, get bottom = true; titles and the tip never do. A null lesson yields just one
     * EMPTY row, and mLesson becomes null.
     */
    public void setData(Lesson lesson) {
        mLesson = lesson;
        mDatas.clear();
        if (lesson == null) {
            MultiItem empty = new MultiItem(null, EMPTY, false);
            mDatas.add(empty);
            notifyDataSetChanged();
            return;
        }
        // The tip needs both the remind flag and non-empty text; closing it later clears the flag
        // on the lesson too.
        if (lesson.isRemind() && !TextUtils.isEmpty(lesson.getRemindContent())) {
            MultiItem tip = new MultiItem(lesson.getRemindContent(), CONTENT_TIP, false);
            mDatas.add(tip);
        }
        if (lesson.getLessonGoals() != null && !lesson.getLessonGoals().isEmpty()) {
            MultiItem goal = new MultiItem(lesson.getLessonGoals(), GOLA, true);
            mDatas.add(goal);
        }
        if (lesson.getPreviewList() != null && !lesson.getPreviewList().isEmpty()) {
            MultiItem previewTitle = new MultiItem("预习", TITLE_PREVIEW, false);
            mDatas.add(previewTitle);
            MultiItem previewItem;
            // A single preview is marked single, so contentPreviewDo hides both its connector
            // lines, and it is also the section's bottom row.
            if (lesson.getPreviewList().size() == 1) {
                Preview tPreview = lesson.getPreviewList().get(0);
                previewItem = new MultiItem(tPreview, CONTENT_PREVIEW, true);
                previewItem.setSingle(true);
                previewItem.setComplete(tPreview.isComplete());
                mDatas.add(previewItem);
            } else {
                // preComplete starts true, so the first row always gets a solid top line. Each
                // row's preComplete is the previous row's completion and its nextComplete the
                // following row's. For complete, incomplete, complete: row 0 gets pre = true, next
                // = false; row 1 gets pre = true, next = true; row 2 gets pre = false, and next
                // keeps true from the previous pass, though its bottom line is hidden anyway.
                boolean preComplete = true;
                boolean nextComplete = false;
                for (int i = 0; i < lesson.getPreviewList().size(); i++) {
                    Preview tPreview = lesson.getPreviewList().get(i);
                    Preview previewNextItem = null;
                    if ((i + 1) < lesson.getPreviewList().size()) {
                        previewNextItem = lesson.getPreviewList().get(i + 1);
                    }
                    // Only the final index (size - 1) is the section's bottom row.
                    if (i < lesson.getPreviewList().size() - 1) {
                        previewItem = new MultiItem(tPreview, CONTENT_PREVIEW, false);
                    } else {
                        previewItem = new MultiItem(tPreview, CONTENT_PREVIEW, true);
                    }
                    previewItem.setComplete(tPreview.isComplete());
                    previewItem.setPreComplete(preComplete);
                    if (previewNextItem != null) {
                        nextComplete = previewNextItem.isComplete();
                    }
                    previewItem.setNextComplete(nextComplete);
                    preComplete = tPreview.isComplete();
                    mDatas.add(previewItem);
                }
            }
        }
        // The summary row carries no payload; its completion comes from the lesson, and
        // bindSummary reads its lock state from mLesson.
        if (lesson.isHasSummary()) {
            MultiItem summaryTitle = new MultiItem("知识点总结", TITLE_SUMMARY, false);
            mDatas.add(summaryTitle);
            MultiItem summaryItem;
            summaryItem = new MultiItem(null, CONTENT_SUMMARY, true);
            summaryItem.setSingle(true);
            summaryItem.setComplete(lesson.isSummaryIsComplete());
            mDatas.add(summaryItem);
        }
        // Same chaining as the preview section, applied to reviews.
        if (lesson.getReviewList() != null && !lesson.getReviewList().isEmpty()) {
            MultiItem reviewTitle = new MultiItem("作业", TITLE_REVIEW, false);
            mDatas.add(reviewTitle);
            MultiItem reviewItem;
            if (lesson.getReviewList().size() == 1) {
                Review review = lesson.getReviewList().get(0);
                reviewItem = new MultiItem(review, CONTENT_REVIEW, true);
                reviewItem.setSingle(true);
                reviewItem.setComplete(review.isComplete());
                mDatas.add(reviewItem);
            } else {
                boolean preComplete = true;
                boolean nextComplete = false;
                for (int i = 0; i < lesson.getReviewList().size(); i++) {
                    Review review = lesson.getReviewList().get(i);
                    Review reviewNextItem = null;
                    if ((i + 1) < lesson.getReviewList().size()) {
                        reviewNextItem = lesson.getReviewList().get(i + 1);
                    }
                    if (i < lesson.getReviewList().size() - 1) {
                        reviewItem = new MultiItem(review, CONTENT_REVIEW, false);
                    } else {
                        reviewItem = new MultiItem(review, CONTENT_REVIEW, true);
                    }
                    reviewItem.setComplete(review.isComplete());
                    reviewItem.setPreComplete(preComplete);
                    if (reviewNextItem != null) {
                        nextComplete = reviewNextItem.isComplete();
                    }
                    reviewItem.setNextComplete(nextComplete);
                    preComplete = review.isComplete();
                    mDatas.add(reviewItem);
                }
            }
        }
        // The data row never has completion set, so contentPreviewDo always draws it with the
        // incomplete icon and dashed lines.
        if (lesson.isHasLessonDataPackage()) {
            MultiItem dataTitle = new MultiItem("电子资料", TITLE_DATA, false);
            mDatas.add(dataTitle);
            MultiItem dataItem;
            dataItem = new MultiItem(null, CONTENT_DATA, true);
            dataItem.setSingle(true);
            mDatas.add(dataItem);
        }
        // A non-null lesson with no tip, goals or sections still shows the EMPTY row rather than a
        // blank list.
        if (mDatas.isEmpty()) {
            MultiItem empty = new MultiItem(null, EMPTY, false);
            mDatas.add(empty);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false for positions outside the list, such as RecyclerView.NO_POSITION (-1).
     */
    public boolean isBottom(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position).bottom;
        }
        return false;
    }

    /**
     * Before any setData the list is empty, so only -1 counts as last.
     */
    public boolean isLastPosition(int position) {
        return mDatas.size() - 1 == position;
    }

    /**
     * Unlocks every preview row; rows of preview type 101 are also marked complete on both the row
     * and the Preview, scored with learnResult's star score. Neighbouring rows' preComplete and
     * nextComplete flags are not recomputed. Needs a prior setData with a non-null lesson, because
     * mLesson is dereferenced to unlock the summary. A full notifyDataSetChanged follows, since
     * many rows and the summary row can change.
     */
    public void updateVocabulary(LearnResult learnResult) {
        for (int i = 0; i < mDatas.size(); i++) {
            MultiItem result = mDatas.get(i);
            if (result.type == CONTENT_PREVIEW) {
                Preview preview = (Preview) result.data;
                preview.setUnlock(true);
                if (preview.getPreviewType() == 101) {
                    result.isComplete = true;
                    preview.setComplete(true);
                    preview.setScore((float) learnResult.getScoreStar());
                    preview.setUnlock(true);
                }
            }
        }
        mLesson.setSummaryIsUnlock(true);
        notifyDataSetChanged();
    }

    // Marks the video-type preview with the given material id as complete
    public void updateVideo(ExerciseReport report, int materialId) {
        // Only the first matching row changes, after which the method returns; if none matches,
        // nothing is notified. The score is kept unchanged when report is null.
        for (int i = 0; i < mDatas.size(); i++) {
            MultiItem result = mDatas.get(i);
            if (result.type == CONTENT_PREVIEW) {
                Preview preview = (Preview) result.data;
                int previewType = preview.getPreviewType();
                // Material ids are compared only within these four preview types, so a preview of
                // another type with the same id is skipped.
                if (previewType == 105 || previewType == 102 || previewType == 104 || previewType == 107) {
                    if (preview.getMaterialId() == materialId) {
                        result.isComplete = true;
                        preview.setComplete(true);
                        if (report != null) {
                            preview.setScore((float) report.getReportStar());
                        }
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Matches on getPreviewTypeId rather than material id, within preview types 201, 203 and 202,
     * and updates only the first match. Flags on neighbouring rows stay as setData computed them.
     */
    public void updatePagerPreview(float score, int previewId) {
        for (int i = 0; i < mDatas.size(); i++) {
            MultiItem result = mDatas.get(i);
            if (result.type == CONTENT_PREVIEW) {
                Preview preview = (Preview) result.data;
                int previewType = preview.getPreviewType();
                if (previewType == 201 || previewType == 203 || previewType == 202) {
                    if (preview.getPreviewTypeId() == previewId) {
                        result.isComplete = true;
                        preview.setComplete(true);
                        preview.setScore(score);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Any review row qualifies; the first whose getReviewTypeId equals reviewId is completed with
     * the given score and refreshed alone.
     */
    public void updatePagerReview(float score, int reviewId) {
        for (int i = 0; i < mDatas.size(); i++) {
            MultiItem result = mDatas.get(i);
            if (result.type == CONTENT_REVIEW) {
                Review review = (Review) result.data;
                if (review.getReviewTypeId() == reviewId) {
                    result.isComplete = true;
                    review.setComplete(true);
                    review.setScore(score);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * The four title types share one layout, and the four content types share another. Any unknown
     * code, including -1, also gets the content layout. Every holder is a plain CourseViewHolder,
     * so the bind methods look up child views by id on each bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseViewHolder holder;
        switch (viewType) {
            case TITLE_PREVIEW:
            case TITLE_REVIEW:
            case TITLE_SUMMARY:
            case TITLE_DATA:
                View titleView = mInflater.inflate(R.layout.item_course_details_title, parent, false);
                holder = new CourseViewHolder(titleView);
                break;
            case CONTENT_PREVIEW:
            case CONTENT_REVIEW:
            case CONTENT_SUMMARY:
            case CONTENT_DATA:
                View contentView = mInflater.inflate(R.layout.item_course_detail_content, parent, false);
                holder = new CourseViewHolder(contentView);
                break;
            case CONTENT_TIP:
                View tipView = mInflater.inflate(R.layout.item_course_details_tip, parent, false);
                holder = new CourseViewHolder(tipView);
                break;
            case GOLA:
                View goalView = mInflater.inflate(R.layout.item_course_details_goal, parent, false);
                holder = new CourseViewHolder(goalView);
                break;
            case EMPTY:
                View emptyView = mInflater.inflate(R.layout.item_course_details_empty, parent, false);
                holder = new CourseViewHolder(emptyView);
                break;
            default:
                View defaultView = mInflater.inflate(R.layout.item_course_detail_content, parent, false);
                holder = new CourseViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only title, tip and GOLA rows are registered with the cache strategy after binding;
        // content rows are rebound every time, and EMPTY rows have nothing to bind.
        MultiItem item = mDatas.get(position);
        switch (item.type) {
            case TITLE_PREVIEW:
            case TITLE_REVIEW:
            case TITLE_SUMMARY:
            case TITLE_DATA:
                // Title payloads are always the String set in setData.
                String title = (String) item.data;
                bindTitle(holder, title, item.type);
                mCacheStrategy.putCacheView(position, item.type, holder.itemView);
                break;
            case CONTENT_PREVIEW:
            case CONTENT_REVIEW:
            case CONTENT_SUMMARY:
            case CONTENT_DATA:
                contentPreviewDo(holder, item);
                break;
            case CONTENT_TIP:
                bindContentTip(holder, item);
                mCacheStrategy.putCacheView(position, item.type, holder.itemView);
                break;
            case GOLA:
                // Unchecked cast; setData only creates GOLA rows from lesson.getLessonGoals().
                bindGoals(holder, (List<LessonGoals>) item.data);
                mCacheStrategy.putCacheView(position, item.type, holder.itemView);
                break;
            case EMPTY:
                break;
            default:
                contentPreviewDo(holder, item);
                break;
        }
    }

    /**
     * The close handler reads the holder's current adapter position when tapped instead of
     * capturing position, since earlier removals can shift rows. The range check skips the tap
     * when the holder reports NO_POSITION (-1).
     */
    private void bindContentTip(RecyclerView.ViewHolder holder, MultiItem item) {
        TextView vTip = holder.itemView.findViewById(R.id.tv_tip);
        ImageView vClose = holder.itemView.findViewById(R.id.iv_close);
        vTip.setText((String) item.data);
        vClose.setOnClickListener(v -> {
            mLesson.setRemind(false);
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < mDatas.size()) {
                mDatas.remove(position);
                notifyItemRemoved(position);
            }
        });
    }

    /**
     * Shared frame for all content rows: the background and connector lines are set here from the
     * MultiItem flags, then the type-specific bind fills in the name, lock, button and stars.
     */
    private void contentPreviewDo(RecyclerView.ViewHolder holder, MultiItem item) {
        if (!item.bottom) {
            holder.itemView.setBackgroundResource(R.drawable.bg_course_details_content);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_course_details_bottom);
        }
        ImageView vLineTop = holder.itemView.findViewById(R.id.iv_line_top);
        ImageView vLineBottom = holder.itemView.findViewById(R.id.iv_line_bottom);
        ImageView vLineCenter = holder.itemView.findViewById(R.id.iv_line_center);
        // The row's own completion sets the centre icon and first styles both lines: solid when
        // complete, dashed otherwise.
        if (item.isComplete()) {
            vLineCenter.setImageResource(R.drawable.ic_complete_label);
            vLineTop.setImageResource(R.drawable.shape_66cc33_line);
            vLineBottom.setImageResource(R.drawable.shape_66cc33_line);
        } else {
            vLineCenter.setImageResource(R.drawable.ic_uncomplete_label);
            vLineTop.setImageResource(R.drawable.shape_dash_line);
            vLineBottom.setImageResource(R.drawable.shape_dash_line);
        }
        // Single rows lose both lines; setData only marks single rows that are also bottom rows.
        if (item.isSingle()) {
            vLineTop.setVisibility(View.GONE);
            vLineBottom.setVisibility(View.GONE);
        }
        // Every bottom row hides its bottom line, while other rows show it again, undoing a hide
        // from an earlier bind of the recycled view.
        if (item.bottom) {
            vLineBottom.setVisibility(View.GONE);
        } else {
            vLineBottom.setVisibility(View.VISIBLE);
        }
        // A completed previous row turns this row's top line solid even when this row is
        // incomplete. For example, after a complete row, an incomplete row gets a dashed bottom
        // line but a solid top line.
        if (item.isPreComplete()) {
            vLineTop.setImageResource(R.drawable.shape_66cc33_line);
        }
        // Likewise, a completed next row turns this row's bottom line solid.
        if (item.nextComplete) {
            vLineBottom.setImageResource(R.drawable.shape_66cc33_line);
        }
        switch (item.type) {
            case CONTENT_PREVIEW:
                bindPreview(holder, (Preview) item.data);
                break;
            case CONTENT_REVIEW:
                bindReview(holder, (Review) item.data);
                break;
            case CONTENT_SUMMARY:
                bindSummary(holder);
                break;
            case CONTENT_DATA:
                bindData(holder);
                break;
        }
    }

    /**
     * Lock icon, button and stars are first hidden so a recycled view shows none of its previous
     * row's state. Then exactly one is shown: the lock when locked, stars with the score when
     * unlocked and complete, or the start button when unlocked and incomplete.
     */
    private void bindReview(RecyclerView.ViewHolder holder, Review review) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);
        TextView tvDo = holder.itemView.findViewById(R.id.btn_do);
        StarsView starsView = holder.itemView.findViewById(R.id.starView);
        ivLock.setVisibility(View.GONE);
        tvDo.setVisibility(View.GONE);
        starsView.setVisibility(View.GONE);
        tvName.setText(review.getReviewTypeName());
        if (review.isUnlock()) {
            if (review.isComplete()) {
                starsView.setVisibility(View.VISIBLE);
                starsView.setScore(review.getScore());
            } else {
                tvDo.setVisibility(View.VISIBLE);
                tvDo.setText("开始");
            }
        } else {
            ivLock.setVisibility(View.VISIBLE);
        }
        // Rows that are locked get no new listener, and a listener set on a recycled view by an
        // earlier bind is cleared.
        holder.itemView.setOnClickListener(null);
        if (mOnItemClickListener != null && review.isUnlock()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.navigationToReview(review);
                }
            });
        }
    }

    /**
     * The data row has no lock state, so its view button always shows. A click listener is
     * attached only when mOnItemClickListener is set, and the tap forwards mLesson rather than any
     * row payload.
     */
    private void bindData(RecyclerView.ViewHolder holder) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);
        TextView tvDo = holder.itemView.findViewById(R.id.btn_do);
        StarsView starsView = holder.itemView.findViewById(R.id.starView);
        ivLock.setVisibility(View.GONE);
        tvDo.setVisibility(View.GONE);
        starsView.setVisibility(View.GONE);
        tvName.setText("E-library");
        tvDo.setVisibility(View.VISIBLE);
        tvDo.setText("查看");
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.navigationToEdata(mLesson);
                }
            });
        }
    }

    /**
     * Lock state comes from mLesson, not from the row, so updateVocabulary's
     * setSummaryIsUnlock(true) takes effect on the next bind.
     */
    private void bindSummary(RecyclerView.ViewHolder holder) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);
        TextView tvDo = holder.itemView.findViewById(R.id.btn_do);
        StarsView starsView = holder.itemView.findViewById(R.id.starView);
        ivLock.setVisibility(View.GONE);
        tvDo.setVisibility(View.GONE);
        starsView.setVisibility(View.GONE);
        tvName.setText("Summary");
        // Locked summary rows clear the click listener explicitly, as the preview and review rows
        // do.
        if (mLesson.isSummaryIsUnlock()) {
            tvDo.setVisibility(View.VISIBLE);
            tvDo.setText("查看");
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.navigationToSummary(mLesson);
                    }
                });
            }
        } else {
            ivLock.setVisibility(View.VISIBLE);
            tvDo.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Preview types 105, 102, 104 and 107 form one branch. With a positive etestTestPaperId they
     * behave like reviews: stars when complete, the start button otherwise. Without one they
     * always show the button, labelled by completion. All other types show stars when complete, or
     * the button with whatever label it already has.
     */
    private void bindPreview(RecyclerView.ViewHolder holder, Preview preview) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);
        TextView tvDo = holder.itemView.findViewById(R.id.btn_do);
        StarsView starsView = holder.itemView.findViewById(R.id.starView);
        ivLock.setVisibility(View.GONE);
        tvDo.setVisibility(View.GONE);
        starsView.setVisibility(View.GONE);
        tvName.setText(preview.getPreviewTypeName());
        switch (preview.getPreviewType()) {
            case 105:
            case 102:
            case 104:
            case 107:
                if (preview.isUnlock()) {
                    if (preview.getEtestTestPaperId() > 0) {
                        if (preview.isComplete()) {
                            starsView.setVisibility(View.VISIBLE);
                            starsView.setScore(preview.getScore());
                        } else {
                            tvDo.setVisibility(View.VISIBLE);
                            tvDo.setText("开始");
                        }
                    } else {
                        tvDo.setVisibility(View.VISIBLE);
                        tvDo.setText(preview.isComplete() ? "查看" : "开始");
                    }
                } else {
                    ivLock.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (preview.isUnlock()) {
                    if (preview.isComplete()) {
                        starsView.setVisibility(View.VISIBLE);
                        starsView.setScore(preview.getScore());
                    } else {
                        tvDo.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivLock.setVisibility(View.VISIBLE);
                }
                break;
        }
        holder.itemView.setOnClickListener(null);
        // The tap forwards the same Preview instance the update methods mutate, so the listener
        // sees its current completion and score.
        if (mOnItemClickListener != null && preview.isUnlock()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.navigationToPreview(preview);
                }
            });
        }
    }

    /**
     * The icon is chosen by type; preview and review titles share one drawable, while data and
     * unknown types share the default. setCompoundDrawables draws using the drawable's current
     * bounds, hence the explicit 30dp square, with 16dp between icon and text.
     */
    private void bindTitle(RecyclerView.ViewHolder holder, String title, int type) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        Drawable drawable;
        switch (type) {
            case TITLE_PREVIEW:
                drawable = tvTitle.getResources().getDrawable(R.drawable.home_my_preview);
                break;
            case TITLE_REVIEW:
                drawable = tvTitle.getResources().getDrawable(R.drawable.home_my_preview);
                break;
            case TITLE_SUMMARY:
                drawable = tvTitle.getResources().getDrawable(R.drawable.course_detail_summary);
                break;
            case TITLE_DATA:
            default:
                drawable = tvTitle.getResources().getDrawable(R.drawable.course_detail_e_library);
                break;
        }
        drawable.setBounds(0, 0, DensityUtils.dip2px(tvTitle.getContext(), 30), DensityUtils.dip2px(tvTitle.getContext(), 30));
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        tvTitle.setCompoundDrawablePadding(DensityUtils.dip2px(tvTitle.getContext(), 16));
        tvTitle.setText(title);
    }

    /**
     * The row's payload list is passed straight to the GoalsView, which does all the drawing.
     */
    private void bindGoals(RecyclerView.ViewHolder holder, List<LessonGoals> lessongoals) {
        GoalsView goalsView = holder.itemView.findViewById(R.id.goalView);
        goalsView.setLessonGoals(lessongoals);
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -1, which onCreateViewHolder handles through its default
        // case.
        if (position >= 0 && position < mDatas.size()) {
            MultiItem item = mDatas.get(position);
            return item.type;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Preview and review taps pass the row's payload; summary and data taps pass the whole lesson
     * held in mLesson.
     */
    public interface OnItemClickListener {
        void navigationToPreview(Preview preview);

        void navigationToEdata(Lesson lesson);

        void navigationToSummary(Lesson lesson);

        void navigationToReview(Review review);
    }

    /**
     * data, type and bottom are fixed when setData creates the row; the completion and single
     * flags are set afterwards, and only isComplete is changed later, by the update methods.
     */
    static class MultiItem<T> {
        public final T data;
        public final int type;
        public final boolean bottom;
        private boolean isCotentSingle;
        private boolean preComplete;
        private boolean nextComplete;
        private boolean isComplete;

        public MultiItem(T data, int type, boolean bottom) {
            this.data = data;
            this.type = type;
            this.bottom = bottom;
        }

        public boolean isSingle() {
            return isCotentSingle;
        }

        public void setSingle(boolean isCotentSingle) {
            this.isCotentSingle = isCotentSingle;
        }

        public boolean isPreComplete() {
            return preComplete;
        }

        public void setPreComplete(boolean preComplete) {
            this.preComplete = preComplete;
        }

        public boolean isNextComplete() {
            return nextComplete;
        }

        public void setNextComplete(boolean nextComplete) {
            this.nextComplete = nextComplete;
        }

        public boolean isComplete() {
            return isComplete;
        }

        public void setComplete(boolean complete) {
            isComplete = complete;
        }

    }

    /**
     * Holds no cached child views; every bind method looks up its views with findViewById.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

    }

}
