/*
 * Drives the VIP homepage list: a banner, a study-status row, an optional book row, a course-type
 * picker, and then either a block of lesson rows or a single empty placeholder. setData rebuilds
 * the whole list from a GetVipHomeTask.Combine and passes the level's courses to
 * setVipLevelCourse, which sorts every lesson into a main list or a theme list. courseFilter then
 * swaps the visible lesson block between those two lists. The book row is inserted on demand by
 * showBookProgress, showBookError or setBookData, and how it looks at bind time depends on the
 * shared loadingType, the error fields and the month-evaluation id. The decoration class reads the
 * same item types to draw lesson dividers and to pad the status and book cards, while
 * OnActionListener reports picker and lesson taps to the host.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.cache.RecyclerViewCacheStrategy;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.vip.home.CoursePackage;
import com.veldanix.meten_me.model.entity.vip.home.LessonItem;
import com.veldanix.meten_me.model.entity.vip.home.VipCourse;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;
import com.veldanix.meten_me.nettask.task.GetVipHomeTask;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.BookViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.StudyStatusViewHolder;
import com.veldanix.meten_me.uik.main.homepage.viphome.element.BannerViewHolder;
import com.veldanix.meten_me.uik.main.homepage.viphome.element.CourseViewHolder;
import com.veldanix.meten_me.uik.main.homepage.viphome.element.EmptyViewHolder;
import com.veldanix.meten_me.uik.main.homepage.viphome.element.PickViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Item view types: 1 banner, 2 study status, 3 course type/level picker,
 * 4 type name, 5 lesson, 6 empty placeholder, 7 book.
 */
public class VipHomepageAdapter extends RecyclerView.Adapter<HomepageViewHolder> {

    /**
     * Course type codes, compared with VipCourse.getCourseType() and held in mCurrentType; any
     * value other than COURSE_TYPE_MAIN is treated as the theme side, both when filtering and when
     * labelling.
     */
    public static final int COURSE_TYPE_MAIN = 101;
    public static final int COURSE_TYPE_THEME = 102;

    private Context mContext;

    /**
     * Rows in display order; each VipItem carries a view type code (see the class comment) and its
     * bound data, and getItemCount, getItemViewType and binding all index into this list.
     */
    private List<VipItem> mItems = new ArrayList<>();
    /**
     * Punch state handed to the banner holder on bind; updatePunchStatus rebinds position 0, which
     * setData fills with the banner.
     */
    private boolean isPunch = false;
    /**
     * Remembers the bound views of banner, study-status and book rows by position and type; it is
     * also exposed as the RecyclerView's ViewCacheExtension and used by the decoration to recover
     * positions.
     */
    private RecyclerViewCacheStrategy mCacheStrategy;
    private int mCurrentType = COURSE_TYPE_MAIN;
    /**
     * Prebuilt lesson rows for main courses (list 1) and for every other course type (list 2);
     * courseFilter re-adds these same VipItem objects, so switching type does not rebuild them.
     */
    private List<VipItem<LessonItem>> mVipItemList1 = new LinkedList<>();
    private List<VipItem<LessonItem>> mVipItemList2 = new LinkedList<>();
    private OnActionListener mOnActionListener;

    private int mCurrentLevelId;
    private String mCurrentLevelName;

    public VipHomepageAdapter(Context context) {
        mContext = context;
        mCacheStrategy = new RecyclerViewCacheStrategy();
    }

    /**
     * Wraps the divider in a decoration that draws it over lesson rows only and adds card spacing;
     * see VipItemDecorate.
     */
    public RecyclerView.ItemDecoration getItemDecoration(Drawable divider) {
        return new VipItemDecorate(divider);
    }

    public RecyclerView.ViewCacheExtension getCacheStrategy() {
        return mCacheStrategy.getCacheStrategy();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    /**
     * Switches the visible lesson block to the given course type, with change animations. Example:
     * with [banner, status, book, picker, four main lessons], switching to COURSE_TYPE_THEME with
     * no theme lessons removes four rows from index 4, then inserts one empty placeholder at index
     * 4.
     */
    public void courseFilter(int type) {

        mCurrentType = type;

        courseFilter(true);

    }

    /**
     * 筛选课程
     *
     * @param isEasymode 是否动画效果
     */
    private void courseFilter(boolean isEasymode) {

        // Counts the removed lesson rows for the range-removal notice.
        int size = 0;
        // refresh the picker title
        for (int i = 0; i < mItems.size(); i++) {
            VipItem item = mItems.get(i);
            // The picker row's data is its label text, rebuilt from the current type and level
            // name. It is notified only in animated mode because the non-animated caller follows
            // up with notifyDataSetChanged.
            if (item.type == 3) {
                item.data = getTypeDescription(mCurrentType, mCurrentLevelName);
                if (isEasymode) notifyItemChanged(i);
            }
        }

        // drop all lesson rows
        Iterator<VipItem> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            VipItem i = iterator.next();
            if (i.type == 5) {
                iterator.remove();
                size++;
            }
        }
        // The lesson rows sit in one block at the end of the list, so once removed their block
        // started at the current list size, wherever rows such as the book row were inserted.
        if (isEasymode) notifyItemRangeRemoved(mItems.size(), size);

        // drop the empty placeholder
        for (int i = 0; i < mItems.size(); i++) {
            VipItem item = mItems.get(i);
            if (item.type == 6) {
                iterator.remove();
                if (isEasymode) notifyItemRemoved(i);
                break;
            }
        }

        // The new block is appended at the end, after every header row, which keeps the lesson
        // block contiguous at the tail.
        int bodyStart = mItems.size();
        int bodySize = 0;
        if (mCurrentType == COURSE_TYPE_MAIN) {
            mItems.addAll(mVipItemList1);
            bodySize = mVipItemList1.size();
        } else {
            mItems.addAll(mVipItemList2);
            bodySize = mVipItemList2.size();
        }
        // An empty list still yields one row, the type-6 placeholder, so the range insert covers
        // exactly one item.
        if (bodySize == 0) {
            mItems.add(new VipItem(6, null));
            bodySize = 1;
        }

        if (isEasymode) notifyItemRangeInserted(bodyStart, bodySize);
    }

    /**
     * 获得课程描述
     */
    private String getTypeDescription(int currentType, String levelName) {
        // A main type with no level name falls back to this bare label. With a level name, both
        // types are formatted through R.string.vip_course_type with the level name and the type
        // label. A theme type with no level name gets its own bare label.
        String typeName = "主修课";
        if (currentType == COURSE_TYPE_MAIN) {
            if (!TextUtils.isEmpty(levelName)) {
                typeName = mContext.getResources().getString(R.string.vip_course_type, levelName, "主修课");
            }
        } else {
            if (!TextUtils.isEmpty(levelName)) {
                typeName = mContext.getResources().getString(R.string.vip_course_type, levelName, "主题课");
            } else {
                typeName = "主题课";
            }
        }
        return typeName;
    }

    /**
     * Flattens courses, then packages, then lessons into type-5 rows, stamping each lesson with
     * the level id; a course of type COURSE_TYPE_MAIN feeds list 1 and every other type feeds list
     * 2. Example: one main course with packages of 3 and 2 lessons gives 5 rows in list 1 and none
     * in list 2. Null courses, packages or lesson lists are skipped, and a null argument leaves
     * both lists empty while keeping the earlier level id and name.
     */
    public void setVipLevelCourse(VipLevelCourse vipLevelCourse) {

        mVipItemList1.clear();
        mVipItemList2.clear();
        if (vipLevelCourse != null) {
            mCurrentLevelId = vipLevelCourse.getLevelId();
            mCurrentLevelName = vipLevelCourse.getLevelName();
            List<VipCourse> vipCourses = vipLevelCourse.getCourses();

            if (vipCourses != null) {
                for (int i = 0; i < vipCourses.size(); i++) {
                    VipCourse vipCourse = vipCourses.get(i);
                    if (vipCourse != null && vipCourse.getCoursePackages() != null) {
                        List<CoursePackage> coursePackages = vipCourse.getCoursePackages();
                        for (int j = 0; j < coursePackages.size(); j++) {
                            CoursePackage coursePackage = coursePackages.get(j);

                            if (coursePackage != null && coursePackage.getLessons() != null) {
                                List<LessonItem> lessons = coursePackage.getLessons();
                                for (int k = 0; k < lessons.size(); k++) {
                                    LessonItem lessonItem = lessons.get(k);
                                    lessonItem.setLevelId(vipLevelCourse.getLevelId());
                                    VipItem<LessonItem> vipItem = new VipItem<>(5, lessonItem);
                                    if (vipCourse.getCourseType() == COURSE_TYPE_MAIN) {
                                        mVipItemList1.add(vipItem);
                                    } else {
                                        mVipItemList2.add(vipItem);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // Rebuilds the lesson block without per-row notices; the full notifyDataSetChanged below
        // covers both the picker label and the block.
        courseFilter(false);
        notifyDataSetChanged();

    }

    /**
     * 更新打卡状态
     *
     * @param isPunch 是否打卡
     */
    public void updatePunchStatus(boolean isPunch) {
        this.isPunch = isPunch;
        notifyItemChanged(0);
    }

    /**
     * Resets the list to banner, study status and picker; the lesson block begins after these
     * three rows. A null vipLevelCourses keeps the earlier level id and name.
     */
    public void setData(GetVipHomeTask.Combine combine) {

        if (combine.vipLevelCourses != null) {
            mCurrentLevelId = combine.vipLevelCourses.getLevelId();
            mCurrentLevelName = combine.vipLevelCourses.getLevelName();
        }
        {

            mItems.clear();
            // Clearing first also drops any book row, so a later book call inserts it again at
            // BOOK_POSITION.
            VipItem bannerItem = new VipItem<>(1, combine.banners);
            mItems.add(bannerItem);
        }

        {
            // Punch state is stored on the adapter rather than in a row, since the banner holder
            // receives it alongside the banner list.
            isPunch = combine.punchStatus;
            VipItem studyVipItem = new VipItem<>(2, combine.studyStatus);
            mItems.add(studyVipItem);
        }

        VipLevelCourse vipLevelCourse = combine.vipLevelCourses;
        if (vipLevelCourse != null) {
            mCurrentLevelName = vipLevelCourse.getLevelName();
        }

        {
            // The label uses the current type, which setData does not reset, so a refresh keeps
            // the user's main or theme choice.
            VipItem<String> vipItem = new VipItem<>(3, getTypeDescription(mCurrentType, mCurrentLevelName));
            mItems.add(vipItem);
        }

        // Must come after the three header rows are added, because courseFilter appends the lesson
        // block to the end of mItems.
        setVipLevelCourse(vipLevelCourse);

    }

    /**
     * The book row goes at index 2, just after the banner and study-status rows. The picker then
     * moves to index 3 and the lesson block to index 4.
     */
    private static final int BOOK_POSITION = 2;

    /**
     * Linear scan that returns the first row of the given type, or -1; used to find the single
     * book row.
     */
    private int getPositionByType(int type) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * States of the book row, read when it binds: progress spinner, loaded content, or error shown
     * with mErrorMsg and mErrorListener.
     */
    private final int LOADING_PROGRESS = 0;
    private final int LOADING_CONTENT = 1;
    private final int LOADING_ERROR = 2;
    public int loadingType = LOADING_PROGRESS;

    public void showBookProgress() {

        loadingType = LOADING_PROGRESS;

        // Adds the book row if none exists, at index 0 in an empty list and at BOOK_POSITION
        // otherwise; an existing row is just rebound to show the spinner.
        int p = getPositionByType(7);
        if (p < 0) {
            int index = mItems.isEmpty() ? 0 : BOOK_POSITION;
            VipItem item = new VipItem(7);
            mItems.add(index, item);
            notifyItemInserted(index);
        } else {
            notifyItemChanged(p);
        }
    }

    private String mErrorMsg;
    private View.OnClickListener mErrorListener;

    public void showBookError(String errorMsg, View.OnClickListener errorListener) {

        loadingType = LOADING_ERROR;

        int p = getPositionByType(7);
        if (p < 0) {
            int index = mItems.isEmpty() ? 0 : BOOK_POSITION;
            VipItem<ThreeCouple<HomepageCourse, MonthTeacher, Integer>> item = new VipItem(7, null);
            mItems.add(index, item);
            notifyItemInserted(index);
        } else {
            notifyItemChanged(p);
        }

        // Kept for the book row's next bind, which passes them to showBooKCourseError.
        mErrorMsg = errorMsg;
        mErrorListener = errorListener;

    }

    public void setBookData(HomepageCourse course, MonthTeacher monthTeacher) {

        // Clears any finished month evaluation, so new book content does not show the previous
        // completion state.
        gardePushDetailId = null;
        loadingType = LOADING_CONTENT;

        int p = getPositionByType(7);

        int index;
        if (p < 0) {
            index = mItems.isEmpty() ? 0 : BOOK_POSITION;

            VipItem<ThreeCouple<HomepageCourse, MonthTeacher, Integer>> item = new VipItem(7);

            // The third element of the triple is always 0 here, on both the insert and the update
            // path.
            ThreeCouple<HomepageCourse, MonthTeacher, Integer> couple = new ThreeCouple<>(course, monthTeacher, 0);
            item.setData(couple);

            mItems.add(index, item);
            notifyItemInserted(index);

        } else {
            index = p;

            VipItem<ThreeCouple<HomepageCourse, MonthTeacher, Integer>> bookItem = mItems.get(index);
            ThreeCouple<HomepageCourse, MonthTeacher, Integer> couple = new ThreeCouple<>(course, monthTeacher, 0);
            bookItem.setData(couple);

            notifyItemChanged(index);

        }

    }

    private String gardePushDetailId;

    /**
     * Stores the id and rebinds an existing book row; with no book row the id waits in the field,
     * but setBookData clears it before it can show.
     */
    public void monthEvaluateComplete(String gardePushDetailId) {
        this.gardePushDetailId = gardePushDetailId;

        int p = getPositionByType(7);
        if (p >= 0) {
            notifyItemChanged(p);
        }

    }

    @Override
    public HomepageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        HomepageViewHolder holder = null;

        View view = null;
        switch (viewType) {

            case 1:

                view = LayoutInflater.from(mContext).inflate(R.layout.layout_vip_banner, parent, false);
                holder = new BannerViewHolder(view);

                break;

            case 2:

                view = LayoutInflater.from(mContext).inflate(R.layout.headview_item_study_status, parent, false);
                holder = new StudyStatusViewHolder(view);

                break;

            case 3:

                view = LayoutInflater.from(mContext).inflate(R.layout.layout_vip_pick, parent, false);
                holder = new PickViewHolder(view);

                break;

            case 4:

                view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_type_name, parent, false);
                holder = new HomepageViewHolder<>(view);

                break;

            case 5:

                view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_type_lesson, parent, false);
                holder = new CourseViewHolder(view);

                break;

            case 6:

                view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_empty, parent, false);
                holder = new EmptyViewHolder(view);

                break;

            case 7:

                view = LayoutInflater.from(mContext).inflate(R.layout.headview_item_book, parent, false);
                holder = new BookViewHolder(view);

                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(HomepageViewHolder holder, int position) {

        VipItem item = mItems.get(position);
        if (item.type == 1 || item.type == 2 || item.type == 7) {
            // Only banner, study-status and book views go into the cache strategy, keyed by
            // position and type.
            mCacheStrategy.putCacheView(position, item.type, holder.itemView);
        }

        // The banner is the one type that needs extra state (isPunch); every other holder binds
        // its row's data alone, including the picker label text and the book triple.
        if (item.type == 1) {
            List banners = (List) item.data;
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.bindData(banners, isPunch);
        } else {
            holder.bindData(item.data);
        }

        if (item.type == 3) {
            PickViewHolder pickViewHolder = (PickViewHolder) holder;
            // Listeners are set again on every bind; each passes the tap to the host and does
            // nothing while no listener is set.
            pickViewHolder.tvCourseType.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (mOnActionListener != null) {
                    mOnActionListener.courseTypeChoice();
                }
            });
            pickViewHolder.tvCourseLevel.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (mOnActionListener != null) {
                    mOnActionListener.levelChoice();
                }
            });
        }

        if (item.type == 5 && mOnActionListener != null) {
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Reads the holder's position at click time rather than the bound position, since
                // rows shift as the book row or the lesson block changes; -1, or an index past the
                // end, is ignored.
                int position1 = holder.getAdapterPosition();
                if (position1 >= 0 && position1 < mItems.size()) {
                    VipItem vipItem = mItems.get(position1);
                    mOnActionListener.navigationCourse((LessonItem) vipItem.data);
                }
            });
        } else {
            // Clears any listener left from an earlier bind of this holder, so rows bound while no
            // listener is set stay inert.
            holder.itemView.setOnClickListener(null);
        }

        if (item.type == 7) {
            BookViewHolder viewHolder = (BookViewHolder) holder;
            // The content state does nothing extra here unless a month evaluation has completed,
            // in which case the holder is given the id.
            if (loadingType == LOADING_PROGRESS) {
                viewHolder.showBookCourseLoading();
            } else if (loadingType == LOADING_ERROR) {
                viewHolder.showBooKCourseError(mErrorMsg, mErrorListener);
            } else if (!TextUtils.isEmpty(gardePushDetailId)) {
                viewHolder.monthEvaluateComplete(gardePushDetailId);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Out-of-range positions, such as -1 from getChildAdapterPosition for a view being
        // removed, map to -1, which matches no row type.
        if (position >= mItems.size() || position < 0) {
            return -1;
        }

        return mItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Draws a divider across the top of each lesson row and adds spacing around the type-name,
     * study-status and book rows.
     */
    class VipItemDecorate extends RecyclerView.ItemDecoration {

        private final Rect mBounds = new Rect();
        public Drawable mDivider;

        /**
         * Pixel values converted once, when the decoration is built, from 13dp side margins and a
         * 10dp top gap.
         */
        int marginLeft = DensityUtils.dip2px(mContext, 13);
        int marginRight = DensityUtils.dip2px(mContext, 13);
        int itemVertical = DensityUtils.dip2px(mContext, 10);

        public VipItemDecorate(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // The save and restore pair confines the padding clip to this draw pass.
            c.save();

            final int left;
            final int right;
            // With clipToPadding, the divider spans only the padded interior and is clipped to it;
            // otherwise it spans the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {

                final View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (getItemViewType(position) == 5) {
                    parent.getDecoratedBoundsWithMargins(child, mBounds);
                    // The top follows the child's translationY, so the divider moves with item
                    // animations; the bottom is the bounds top plus the divider's intrinsic
                    // height.
                    final int top = mBounds.top + Math.round(child.getTranslationY());
                    final int bottom = mBounds.top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }

            c.restore();

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // A view being removed or not yet laid out has no valid adapter position, so the cache
            // strategy's recorded position is tried instead; if there is none, no offset is set.
            if (position < 0 || position >= getItemCount()) {
                position = mCacheStrategy.getCachePosition(view);
                if (position < 0) return;
            }

            // Type-name rows get 18dp of space below them; study-status and book rows become inset
            // cards.
            if (getItemViewType(position) == 4) {
                outRect.bottom = DensityUtils.dip2px(mContext, 18);
            }

            if (getItemViewType(position) == 2 || getItemViewType(position) == 7) {
                outRect.left = marginLeft;
                outRect.right = marginRight;
                outRect.top = itemVertical;
            }

        }
    }

    /**
     * Host callbacks for the two picker labels and for a lesson tap, which carries its LessonItem.
     */
    public interface OnActionListener {

        void courseTypeChoice();

        void levelChoice();

        void navigationCourse(LessonItem lessonItem);

    }

}
