/*
 * Flattens a tree of level groups, courses and lessons into one list of Item rows for a
 * RecyclerView. setData fills the top rows, which are test entries and groups, and adds a bottom
 * spacer at the end. Expanding a group inserts its course rows right after it, and expanding a
 * course inserts its lesson rows, padded with null placeholders to a multiple of three. The
 * collapse methods recompute those counts to remove the same range, so they depend on the row
 * order that expansion created. Taps on test and lesson rows are reported through
 * OnItemClickListener, and getPositionSpanSize and isShowVerticalSpace let layout code size and
 * space the rows.
 */
package com.veldanix.meten_me.uik.main.maincourse;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.cache.RecyclerViewCacheStrategy;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.SimpleCourse;
import com.veldanix.meten_me.uik.LessonCompleteStatus;
import com.veldanix.meten_ui.widget.RoundedRectProgressBar;

import java.util.LinkedList;
import java.util.List;

public class MainCourseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, also stored in each Item; onCreateViewHolder and onBindViewHolder switch on
     * them, and the expand and collapse methods assume rows nest as group, then course, then
     * lesson.
     */
    public static final int LEVEL_TEST = 0;
    public static final int LEVEL_GROUNP = 1;
    public static final int LEVEL_COURSE = 2;
    public static final int LEVEL_LESSON = 3;
    public static final int BOTTOM_SPACE = 4;


    private OnItemClickListener mOnItemClickListener;
    /**
     * Visible rows in display order; expand and collapse insert and remove ranges in place, so
     * positions after the changed row shift.
     */
    private List<Item> mItems = new LinkedList<>();

    private LayoutInflater mInflater;
    /**
     * Receives the bottom spacer view in onBindViewHolder and supplies it to the RecyclerView
     * through getViewCacheExtension.
     */
    private RecyclerViewCacheStrategy mCacheStrategy;

    public MainCourseAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
        mCacheStrategy = new RecyclerViewCacheStrategy();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public RecyclerView.ViewCacheExtension getViewCacheExtension() {
        return mCacheStrategy.getCacheStrategy();
    }

    /**
     * Only true before any data is set or after setData with null or empty input, because a
     * non-empty set always adds the spacer row.
     */
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public void setData(List<CourseGrounp> courseGrounps) {
        // All rows are replaced, so any expanded state is dropped and groups come back collapsed
        // after a reload.
        mItems.clear();

        if (courseGrounps == null || courseGrounps.isEmpty()) {
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < courseGrounps.size(); i++) {
                CourseGrounp item = courseGrounps.get(i);

                Item it;

                // A group whose type is 102 becomes a test row; every other type becomes a
                // collapsible group row.
                if (item.getType() == 102) {
                    it = new Item<>(item, LEVEL_TEST);
                } else {
                    it = new Item<>(item, LEVEL_GROUNP);
                }

                // The redirect flag is copied down to course rows on expand and from them to
                // lesson rows, so a lesson tap can report it.
                it.isRedirectNeeded = item.isRedirectNeeded();

                mItems.add(it);
            }

            // The spacer ends the list only when there is data; its 20dp height is set in
            // onCreateViewHolder.
            mItems.add(new Item<>(null, BOTTOM_SPACE));
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions get span 1; lesson cells take span 1 and every other row takes 3, so
     * with three columns a row of lessons holds three cells and other rows fill the width.
     */
    public int getPositionSpanSize(int position) {
        if (position >= mItems.size() || position < 0) {
            return 1;
        }

        Item item = mItems.get(position);
        if (item.viewType == LEVEL_LESSON) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * 仅最外层条目（测试、分类）显示竖向间距
     */
    public boolean isShowVerticalSpace(int position) {
        Item item = mItems.get(position);
        return item.viewType == LEVEL_TEST || item.viewType == LEVEL_GROUNP;
    }

    /**
     * Only the first matching lesson row is marked complete and rebound; lessons of collapsed
     * courses have no row, so they are not found here.
     */
    public void updateLessonComplete(int lessonId, int levelId) {
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);

            if (item.viewType == LEVEL_LESSON) {
                Lesson lesson = (Lesson) item.data;
                // Placeholder lesson rows carry null data and are passed over by the null check.
                if (lesson != null && lesson.getLessonId() == lessonId && lesson.getLevelId() == levelId) {
                    lesson.setLessonCompleteType(LessonCompleteStatus.COMPLETE.value);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;

        switch (viewType) {
            case LEVEL_TEST:
                view = mInflater.inflate(R.layout.item_maincourse_test, parent, false);
                break;

            case LEVEL_GROUNP:
                view = mInflater.inflate(R.layout.item_maincourse_level1, parent, false);
                break;

            case LEVEL_COURSE:
                view = mInflater.inflate(R.layout.item_maincourse_level2, parent, false);
                break;

            case LEVEL_LESSON:
                view = mInflater.inflate(R.layout.item_maincourse_level3, parent, false);
                break;

            case BOTTOM_SPACE:
                // The spacer is created in code instead of inflated: full width, since -1 is
                // MATCH_PARENT, and 20dp high.
                view = new Space(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(-1,
                        DensityUtils.dip2px(parent.getContext(), 20)));
                break;

        }

        // Every view type shares one holder class, and each bind method looks up child views by
        // id.
        return new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Item item = mItems.get(position);

        switch (item.viewType) {
            case LEVEL_TEST:
                bindTestData(holder, (CourseGrounp) item.data);
                break;

            case LEVEL_GROUNP:
                // Group rows receive the whole Item because their binding reads its expand state
                // and their click handler toggles it.
                bindCourseGrounp(holder, (Item<CourseGrounp>) item, item.isExpand);
                break;

            case LEVEL_COURSE:
                bindCourse(holder, (SimpleCourse) item.data, item.isExpand);
                break;

            case LEVEL_LESSON:
                bindLessons(holder, ((Item<Lesson>) item));
                break;
            case BOTTOM_SPACE:
                // Spacer rows have nothing to bind; their view is registered with the cache
                // strategy under this position and type.
                mCacheStrategy.putCacheView(position, BOTTOM_SPACE, holder.itemView);
                break;
        }
    }

    /**
     * Shows one of three states: unlocked and completed shows the score line, unlocked but not
     * completed shows the label, and locked shows only the lock icon.
     */
    private void bindTestData(@NonNull RecyclerView.ViewHolder holder, @NonNull final CourseGrounp item) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvAccuracy = holder.itemView.findViewById(R.id.tv_accuracy);
        TextView tvLabel = holder.itemView.findViewById(R.id.tv_label);
        TextView tvTest1 = holder.itemView.findViewById(R.id.tv_accuracy);
        ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);

        tvName.setText(item.getTestName());

        if (item.isIsUnlock()) {

            if (item.isIsCompleteTest()) {
                tvLabel.setVisibility(View.INVISIBLE);
                tvTest1.setVisibility(View.VISIBLE);
                ivLock.setVisibility(View.INVISIBLE);

                // The score is rounded to a whole percent, so 87.6 becomes "88%".
                String test = Math.round(item.getScore()) + "%";
                String tv1Text = "正确率：" + test;

                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv1Text);
                // Both spans start at index 4, right after the four-character label prefix, so
                // only the percentage is colored and enlarged 1.2 times.
                stringBuilder.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.theme)), 4, tv1Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new RelativeSizeSpan(1.2f), 4, tv1Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAccuracy.setText(stringBuilder);
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                ivLock.setVisibility(View.INVISIBLE);
                tvTest1.setVisibility(View.INVISIBLE);
            }
        } else {//未解锁
            tvTest1.setVisibility(View.INVISIBLE);
            tvLabel.setVisibility(View.INVISIBLE);
            ivLock.setVisibility(View.VISIBLE);
        }


        // The handler is attached only when a listener is set, and it passes the group so the
        // caller can act on that test.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.test(item);
                }
            });
        }
    }

    /**
     * 绑定分类
     */
    private void bindCourseGrounp(@NonNull RecyclerView.ViewHolder holder, @NonNull Item<CourseGrounp> item, boolean isExpand) {

        Resources resources = holder.itemView.getResources();
        View layoutContent = holder.itemView.findViewById(R.id.layout_content);
        TextView tvArrow = holder.itemView.findViewById(R.id.tv_arrow);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvLabelCurrent = holder.itemView.findViewById(R.id.tv_label_current);
        RoundedRectProgressBar progressBar = holder.itemView.findViewById(R.id.progress);

        final CourseGrounp courseGrounp = item.data;

        // The current level always gets the highlighted background, white name, progress bar and
        // current label, whatever its expand state.
        if (courseGrounp.isIsCurrentLevel()) {
            layoutContent.setBackgroundResource(R.drawable.bg_course_grounp_current);
        } else {
            layoutContent.setBackgroundResource(R.drawable.bg_course_grounp);
        }

        if (item.isExpand) {
            layoutContent.setEnabled(true);
            tvArrow.setEnabled(true);
        } else {
            layoutContent.setEnabled(false);
            tvArrow.setEnabled(false);
        }

        String extraName = "";
        final float learnProgress = courseGrounp.getStudyProgress();
        // Study progress is a fraction: 0.5 gives a bar value of 50 and, for a collapsed group
        // that is not current, the arrow text "50.0%", because the float is concatenated without
        // rounding.
        final float progress = learnProgress * 100;

        progressBar.setProgress((int) progress);

        tvName.setText(courseGrounp.getLevelName());
        Drawable drawable;

        if (courseGrounp.isIsCurrentLevel()) {
            tvName.setTextColor(holder.itemView.getResources().getColor(android.R.color.white));
            progressBar.setVisibility(View.VISIBLE);
            tvLabelCurrent.setVisibility(View.VISIBLE);

            drawable = resources.getDrawable(R.drawable.check_white_up_down);
        } else {
            drawable = resources.getDrawable(R.drawable.check_course_up_down);

            tvLabelCurrent.setVisibility(View.GONE);

            if (item.isExpand) {
                tvName.setTextColor(resources.getColor(android.R.color.white));

                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.text_title));

                // Zero or negative progress shows the not-started text instead of a percentage.
                if (learnProgress <= 0f) {
                    extraName = "未开始";
                } else {
                    extraName = progress + "%";
                }
            }
        }

        // Bounds must be set first because setCompoundDrawables draws the drawable with the bounds
        // it already has.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        tvArrow.setCompoundDrawables(null, null, drawable, null);
        tvArrow.setText(extraName);

        // The listener captures isExpand from this bind and removes itself after one tap;
        // notifyItemChanged in expandCourse or collapseCourse then rebinds the row with the new
        // state and a fresh listener, so a second tap cannot act on a stale flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpand) {
                    expandCourse(holder.getAdapterPosition());
                } else {
                    collapseCourse(holder.getAdapterPosition());
                }

                holder.itemView.setOnClickListener(null);
            }
        });
    }

    /**
     * 绑定课程
     */
    private void bindCourse(@NonNull RecyclerView.ViewHolder holder,
                            @NonNull final SimpleCourse item, final boolean isExpand) {

        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        CheckedTextView tvLabel = holder.itemView.findViewById(R.id.tv_label);
        TextView tvClassHour = holder.itemView.findViewById(R.id.tv_class_hour);

        tvName.setText(item.getCourseName());
        // The label is checked while the course is expanded and enabled only when the course is
        // complete.
        if (isExpand) {
            tvLabel.setChecked(true);
        } else {
            tvLabel.setChecked(false);
        }

        if (item.isIsComplete()) {
            tvLabel.setText("已完成");
            tvLabel.setEnabled(true);
        } else {
            tvLabel.setText("未完成");
            tvLabel.setEnabled(false);
        }

        tvClassHour.setText(item.getCourseDescribe());

        // This uses the same self-removing listener as group rows: expandLessons or collapseLesson
        // calls notifyItemChanged, which rebinds a listener with the updated flag.
        holder.itemView.setOnClickListener(v -> {
            if (!isExpand) {
                expandLessons(holder.getAdapterPosition());
            } else {
                collapseLesson(holder.getAdapterPosition());
            }

            holder.itemView.setOnClickListener(null);
        });
    }


    /**
     * Binds one cell of the three-per-row lesson grid; rows with null data are placeholders that
     * fill out the last row.
     */
    private void bindLessons(@NonNull RecyclerView.ViewHolder holder,
                             @NonNull Item<Lesson> item) {

        final Lesson data = item.data;
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvLabel = holder.itemView.findViewById(R.id.tv_label);
        ImageView ivLabel = holder.itemView.findViewById(R.id.iv_label);

        View layoutContent = holder.itemView.findViewById(R.id.layout_content);
        // The content starts disabled because holders are recycled, and only the COMPLETE case
        // enables it again.
        layoutContent.setEnabled(false);

        // Cells at index 1, 4, 7 and so on, the middle of each row of three, get the middle
        // background.
        if (item.index % 3 != 1) {
            layoutContent.setBackgroundResource(R.drawable.bg_lesson_status);
        } else {
            layoutContent.setBackgroundResource(R.drawable.bg_lesson_status_m);
        }

        if (data == null) {
            tvLabel.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.GONE);
            ivLabel.setVisibility(View.GONE);
            // The listener is cleared because a recycled holder may still carry a real lesson's
            // handler.
            holder.itemView.setOnClickListener(null);
            return;
        }

        tvName.setVisibility(View.VISIBLE);
        tvName.setText(data.getLessonName());

        LessonCompleteStatus status = LessonCompleteStatus.formStatusValue(data.getLessonCompleteType());

        switch (status) {
            case UN_BOOK:
                tvLabel.setEnabled(false);
                tvLabel.setVisibility(View.VISIBLE);
                ivLabel.setVisibility(View.GONE);
                break;

            case COMPLETE:
                tvLabel.setVisibility(View.GONE);
                ivLabel.setVisibility(View.VISIBLE);
                layoutContent.setEnabled(true);
                break;

            case INCOMPLETE:
            case WAITING_CLASS:
            case WAITING_REVIEW:
            case WAITING_PREVIEW:
                tvLabel.setEnabled(true);
                tvLabel.setVisibility(View.VISIBLE);
                ivLabel.setVisibility(View.GONE);

                break;
        }

        // The label text comes from the lesson for every status, even when the label is hidden.
        tvLabel.setText(data.getLessonCompleteTypeName());

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The redirect flag was copied from the course row when expandLessons created this
                // row.
                mOnItemClickListener.lesson(data, item.isRedirectNeeded);
            });
        }
    }

    /**
     * Inserts one row per course directly after the group, in course order, and new course rows
     * start collapsed. With no courses only the group row is rebound, so its arrow still changes
     * state.
     */
    private void expandCourse(int position) {
        Item<CourseGrounp> groupsItem = mItems.get(position);
        groupsItem.isExpand = true;

        final CourseGrounp grounp = groupsItem.data;
        List<SimpleCourse> courses = grounp.getCourses();

        if (courses == null || courses.isEmpty()) {
            notifyItemChanged(position);
            return;
        }

        for (int index = 0; index < courses.size(); index++) {

            Item item = new Item<>(courses.get(index), LEVEL_COURSE);
            item.isRedirectNeeded = grounp.isRedirectNeeded();
            mItems.add(position + index + 1, item);
        }

        // The group row is rebound separately because its look and its click listener depend on
        // isExpand.
        notifyItemRangeInserted(position + 1, courses.size());
        notifyItemChanged(position);
    }

    /**
     * Removes the group's course rows and the lesson rows of any expanded course under it, so the
     * rows after the group must be exactly those created by expandCourse and expandLessons.
     */
    private void collapseCourse(int position) {
        Item<CourseGrounp> groupsItem = mItems.get(position);
        groupsItem.isExpand = false;

        final CourseGrounp grounp = groupsItem.data;
        List<SimpleCourse> data = grounp.getCourses();

        if (data == null || data.isEmpty()) {
            notifyItemChanged(position);
            return;
        }

        int originSize = data.size();
        int removeSize = originSize;
        int start = position + 1;

        Item item;
        SimpleCourse course;
        int lessonSize;
        int mod;

        for (int i = 0; i < originSize; i++) {
            item = mItems.get(start);

            // Expanded courses are reset so re-expanding the group shows them collapsed, and their
            // lesson rows are counted with the same padding that expandLessons added.
            if (item.isExpand) {
                item.isExpand = false;
                course = (SimpleCourse) item.data;
                if (course.getLessons() == null) {
                    lessonSize = 0;
                } else {
                    lessonSize = course.getLessons().size();
                }

                // 课时按每行3个补齐空位
                if ((mod = lessonSize % 3) != 0) {
                    // For 4 lessons, 4 % 3 = 1, so 2 placeholders make 6 rows; 5 lessons get 1
                    // placeholder, also making 6.
                    lessonSize = lessonSize + (mod == 2 ? 1 : 2);
                }

                removeSize += lessonSize;
                // Skips the course row and its lesson rows to reach the next course; for two
                // courses with the first expanded to 4 lessons, removeSize is 2 + 6 = 8.
                start += 1 + lessonSize;
            } else {
                start++;
            }
        }

        // Clearing the sublist view removes the range from mItems itself before the adapter is
        // notified of the removal.
        mItems.subList(position + 1, position + removeSize + 1).clear();
        notifyItemRangeRemoved(position + 1, removeSize);
        notifyItemChanged(position);
    }

    /**
     * Inserts the course's lessons after it, then adds null placeholder rows until the total is a
     * multiple of three; each row's index sets its cell background and size records the real
     * lesson count.
     */
    private void expandLessons(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }

        Item<SimpleCourse> groupsItem = mItems.get(position);
        groupsItem.isExpand = true;

        final SimpleCourse course = groupsItem.data;
        List<Lesson> data = course.getLessons();

        if (data == null || data.isEmpty()) {
            notifyItemChanged(position);
            return;
        }

        Item item;

        int index = 0;
        for (int i = 0; i < data.size(); i++) {

            item = new Item<>(data.get(i), LEVEL_LESSON);
            item.isRedirectNeeded = groupsItem.isRedirectNeeded;

            // index counts from 0 across lessons and placeholders, so it equals the row's offset
            // after the course row.
            item.index = index;
            item.size = data.size();

            mItems.add(position + index + 1, item);
            index++;
        }

        if (data.size() % 3 != 0) {
            // One leftover lesson needs 2 placeholders and two leftovers need 1, so 7 lessons give
            // 7 + 2 = 9 rows and index ends at 9.
            int size = data.size() % 3 == 1 ? 2 : 1;

            for (int i = 0; i < size; i++) {
                item = new Item<>(null, LEVEL_LESSON);
                item.index = index;
                item.size = data.size();
                mItems.add(position + index + 1, item);
                index++;
            }
        }

        // At this point index holds the total number of inserted rows, lessons plus placeholders.
        notifyItemRangeInserted(position + 1, index);
        notifyItemChanged(position);
    }

    /**
     * Removes exactly as many rows as expandLessons inserted, recomputed from the lesson list, so
     * that list must keep its size while the course is expanded.
     */
    private void collapseLesson(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }

        Item<SimpleCourse> groupsItem = mItems.get(position);
        groupsItem.isExpand = false;

        final SimpleCourse data = groupsItem.data;
        List<Lesson> lessons = data.getLessons();

        if (lessons == null || lessons.isEmpty()) {
            notifyItemChanged(position);
            return;
        }

        int originSize = lessons.size();
        int differential = 0;
        if (lessons.size() % 3 != 0) {
            differential = lessons.size() % 3 == 1 ? 2 : 1;
        }

        // For 5 lessons the differential is 1, so the 6 rows after the course are removed.
        originSize = originSize + differential;

        mItems.subList(position + 1, position + originSize + 1).clear();
        notifyItemRangeRemoved(position + 1, originSize);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).viewType;
    }

    /**
     * One visible row. Its view type and data never change, while the mutable fields hold expand
     * state for group and course rows and grid position for lesson rows.
     */
    static class Item<T> {
        public final int viewType;
        public final T data;
        /**
         * Used only by group and course rows, and set by the expand and collapse methods.
         */
        public boolean isExpand;
        public boolean isRedirectNeeded;
        /**
         * Offset of a lesson row after its course row, counting placeholders; size holds the
         * course's real lesson count.
         */
        public int index;
        public int size;

        public Item(T data, int viewType) {
            this.data = data;
            this.viewType = viewType;
        }

    }

    /**
     * test receives the group behind a tapped test row; lesson receives a tapped real lesson and
     * the redirect flag passed down from its group.
     */
    public interface OnItemClickListener {
        void test(CourseGrounp grounp);

        void lesson(Lesson lesson, boolean isRedirectNeeded);
    }
}
