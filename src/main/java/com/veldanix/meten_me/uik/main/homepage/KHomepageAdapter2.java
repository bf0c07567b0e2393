/*
 * Backs the homepage list with one ordered list of typed rows: a banner, an operations entry row,
 * a loading row that later gives way to the study status, a book card, a task title, the learning
 * tasks and a closing blank row. Public show, set and refresh methods edit that list and send the
 * matching RecyclerView notifications. onBindViewHolder reads each row's data together with the
 * adapter-wide loading states and error message. The decoration from getDivider and the view cache
 * strategy both map views back to rows, and fall back to cached positions for views RecyclerView
 * no longer maps.
 */
package com.veldanix.meten_me.uik.main.homepage;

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
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.cache.RecyclerViewCacheStrategy;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.LearingTaskList;
import com.veldanix.meten_me.model.entity.LearningTask;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.task.GetHomeTask;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.main.homepage.element.BannerViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.BlankViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.BookViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.ContentViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.EmptyViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.EntryViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.LoadingViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.MoreViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.SingleContentViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.StudyStatusViewHolder;
import com.veldanix.meten_me.uik.main.homepage.element.TaskTitleViewHolder;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class KHomepageAdapter2 extends RecyclerView.Adapter<HomepageViewHolder> {
    /**
     * Row view types, stored in each MultiItem and returned unchanged from getItemViewType;
     * onCreateViewHolder maps each one to a single layout and holder class.
     */
    public static final int ITEM_LOADING = 0;
    public static final int ITEM_STUDY_STATUS = 1;
    public static final int ITEM_TASK_TITLE = 2;
    public static final int ITEM_EMPTY = 3;
    public static final int ITEM_BOOK = 4;
    public static final int ITEM_MORE = 5;
    public static final int ITEM_CONTENT = 6;
    public static final int ITEM_SINGEL_CONTENT = 7;
    public static final int ITEM_BLANK = 8;
    public static final int ITEM_BANNER = 9;
    public static final int ITEM_ENTRY = 10;

    /**
     * Fixed insert indexes: the banner goes at 0 and the entry at 1, so the loading row and the
     * study status both go at 2, and the book card goes at 3, just after the study status.
     */
    private static final int BANNER_POSITION = 0;
    private static final int STUDY_POSITION = BANNER_POSITION + 2;
    private static final int PROGRESS_POSITION = STUDY_POSITION;
    private static final int BOOK_POSITION = STUDY_POSITION + 1;

    /**
     * The single source of rows; every position used by the adapter, the decoration and the click
     * listener is an index into this list.
     */
    private List<MultiItem> mItems = new LinkedList<>();
    /**
     * States shared by the loading row (loadingType) and the book card (bookLoadingType); in
     * LOADING_CONTENT the loading row binds nothing and the book card binds its data.
     */
    private final int LOADING_PAROGRESS = 0;
    private final int LOADING_CONTENT = 1;
    private final int LOADING_ERROR = 2;
    private String mErrorMsg;
    private View.OnClickListener mErrorListener;
    private int loadingType = LOADING_PAROGRESS;
    private int bookLoadingType = LOADING_PAROGRESS;
    /**
     * Set by monthEvaluateComplete and cleared by setBookData; while it is non-empty, each content
     * bind tells the book card that the month evaluation is done.
     */
    private String gardePushDetailId;

    public KHomepageAdapter2() {
        rest();
    }

    /**
     * Clears every row and rebuilds the starting layout: banner at 0, entry at 1 with an empty
     * rights list, and loading at 2, which is PROGRESS_POSITION. It sends no notification, so any
     * caller other than the constructor has to notify the RecyclerView itself.
     */
    public void rest() {
        mItems.clear();
        MultiItem bannerItem = new MultiItem(ITEM_BANNER);
        mItems.add(bannerItem);
        //后台运营入口
        MultiItem entry = new MultiItem(ITEM_ENTRY);
        entry.setData(Collections.emptyList());
        mItems.add(entry);
        MultiItem progressItem = new MultiItem(ITEM_LOADING);
        mItems.add(progressItem);
    }


    /**
     * Builds a decoration that reads this adapter's rows on each layout and draw pass, so it
     * belongs on the RecyclerView this adapter serves; every size is converted from dp once, when
     * the decoration is created.
     */
    public RecyclerView.ItemDecoration getDivider(final Context context) {
        return new RecyclerView.ItemDecoration() {
            final Rect mBounds = new Rect();

            Drawable divider = context.getResources().getDrawable(R.drawable.homepage_divider);
            int marginLeft = DensityUtils.dip2px(context, 13);
            int marginRight = DensityUtils.dip2px(context, 13);
            // Tile insets are the 13dp row margin plus 9dp, each converted separately, so tiles
            // sit 9dp further in than full-width rows.
            int itemMarginLeft = marginLeft + DensityUtils.dip2px(context, 9);
            int itemMarginRight = marginRight + DensityUtils.dip2px(context, 9);
            int itemVertical = DensityUtils.dip2px(context, 7);
            // Two tiles meet with 3.5dp on each side, which gives a 7dp gap matching the 7dp space
            // below each tile.
            int itemHorizontal = DensityUtils.dip2px(context, 3.5f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Views held by the cache strategy may have no adapter position, so their cached
                // position is used instead; a view with neither gets no offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position < 0 || position >= getItemCount()) {
                    position = mCacheStrategy.getCachePosition(view);
                    if (position < 0) {
                        return;
                    }
                }

                int viewType = getItemViewType(position);
                // Banner and entry run edge to edge; every other row first gets 13dp on both
                // sides, then the per-type values below.
                if (viewType != ITEM_BANNER && viewType != ITEM_ENTRY) {//moving empty space
                    outRect.right = marginLeft;
                    outRect.left = marginLeft;
                }

                switch (viewType) {
                    case ITEM_BOOK:
                    case ITEM_STUDY_STATUS:
                    case ITEM_TASK_TITLE: {
                        outRect.top = DensityUtils.dip2px(context, 15);
                    }
                    break;
                    case ITEM_MORE:
                    case ITEM_CONTENT: {
                        MultiItem item = getItem(position);
                        if (item == null) {
                            return;
                        }
                        // Left tiles get the wide inset on the outer side and the narrow one
                        // toward the centre, and right tiles mirror that. With 3 tasks, tiles 0
                        // and 2 are left, tile 1 is right, and the ITEM_MORE row takes whichever
                        // side its own flag gives.
                        if (item.isLeft()) {
                            outRect.left = itemMarginLeft;
                            outRect.top = 0;
                            outRect.right = itemHorizontal;
                            outRect.bottom = itemVertical;
                        } else {
                            outRect.left = itemHorizontal;
                            outRect.top = 0;
                            outRect.bottom = itemVertical;
                            outRect.right = itemMarginRight;
                        }
                    }
                    break;
                    case ITEM_EMPTY:
                    case ITEM_SINGEL_CONTENT: {
                        outRect.left = itemMarginLeft;
                        outRect.right = itemMarginRight;
                        // The 13dp margin value is reused as spacing below the empty row and the
                        // single-task row.
                        outRect.bottom = marginLeft;
                    }
                    break;
                }
            }

            // Paints beneath the children: a divider strip across the full width at the top of
            // each book, study status and task title row, and the same drawable filling the area
            // below the last row.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                c.save();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    // Children without a usable adapter position fall back to the cache strategy's
                    // position, and are skipped when it has none.
                    if ((position >= mItems.size() || position < 0) && (position < 0 || position >= getItemCount())) {
                        position = mCacheStrategy.getCachePosition(child);
                        if (position < 0) {
                            continue;
                        }
                    }
                    // The bounds include decoration offsets and margins, so the strip starts at
                    // the top of the row's offset area, above its 15dp top spacing.
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);

                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case ITEM_BOOK: {
                            mBounds.bottom = mBounds.top + divider.getIntrinsicHeight();
                            mBounds.left = 0;
                            mBounds.right = parent.getMeasuredWidth();
                            divider.setBounds(mBounds);
                            divider.draw(c);
                        }
                        break;
                        case ITEM_STUDY_STATUS: {
                            mBounds.bottom = mBounds.top + divider.getIntrinsicHeight();
                            mBounds.left = 0;
                            mBounds.right = parent.getMeasuredWidth();
                            divider.setBounds(mBounds);
                            divider.draw(c);
                        }
                        break;
                        case ITEM_TASK_TITLE: {
                            mBounds.bottom = mBounds.top + divider.getIntrinsicHeight();
                            mBounds.left = 0;
                            mBounds.right = parent.getMeasuredWidth();
                            divider.setBounds(mBounds);
                            divider.draw(c);
                        }
                        break;
                        default:
                            break;
                    }

                    // Stretches the drawable from the last row's bottom down by the full
                    // RecyclerView height, so the space under a short list is painted the same
                    // way.
                    if (position == mItems.size() - 1) {
                        mBounds.top = mBounds.bottom;
                        mBounds.bottom = mBounds.top + parent.getMeasuredHeight();
                        mBounds.left = 0;
                        mBounds.right = parent.getMeasuredWidth();
                        divider.setBounds(mBounds);
                        divider.draw(c);
                    }
                }
                c.restore();
            }
        };
    }

    /**
     * Returns false only for ITEM_CONTENT and ITEM_MORE, the two tile types that sit two per line;
     * every other type takes a full line.
     */
    public boolean isSingleLine(int position) {
        int viewType = getItemViewType(position);
        return viewType == ITEM_BLANK || viewType == ITEM_SINGEL_CONTENT ||
                viewType == ITEM_EMPTY || viewType == ITEM_BOOK ||
                viewType == ITEM_LOADING || viewType == ITEM_STUDY_STATUS
                || viewType == ITEM_TASK_TITLE || viewType == ITEM_BANNER
                || viewType == ITEM_ENTRY;
    }

    /**
     * Shared by every task tile; it acts only on ITEM_CONTENT and ITEM_SINGEL_CONTENT rows whose
     * tag holds a LearningTask.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reports the click to the GrowingIO SDK before any other check runs.
            VdsAgent.lambdaOnClick(view);
            // When this check returns true, the click stops here and no task is opened or logged.
            if (ActivityNavigationUtils.checkOpenAndNavigation(view.getContext())) {
                return;
            }
            // The tag is the row item set at bind time. The type check below filters out non-task
            // rows.
            MultiItem item = (MultiItem) view.getTag();
            if (item == null ||
                    (item.getItemType() != ITEM_CONTENT && item.getItemType() != ITEM_SINGEL_CONTENT)) {
                return;
            }
            LearningTask learningTask = (LearningTask) item.getData();
            if (learningTask == null) {
                return;
            }
            // Task type 101 starts the lesson, 102 starts its review, 103 and 104 open the task
            // URL titled with the test name, and 107 opens the URL under the closure camp title;
            // any other type opens nothing.
            switch (learningTask.getTaskType()) {
                case 102:
                    CourseDetailsActivity.quickStartReview(view.getContext(),
                            learningTask.getEmeLevelId(), learningTask.getEmeLessonId());
                    break;
                case 101:
                    CourseDetailsActivity.quickStart(view.getContext(),
                            learningTask.getEmeLevelId(), learningTask.getEmeLessonId());
                    break;
                case 103:
                case 104:
                    MetenUtil.jumpToWeb(view.getContext(), learningTask.getUrl(), learningTask.getTestName(), false, false, false, -1);
                    break;
                case 107:
                    MetenUtil.jumpToWeb(view.getContext(), learningTask.getUrl(), view.getResources().getString(R.string.closure_camp_title), false, false, false, -1);
                    break;
                default:
                    break;
            }
            // Logged for every click that passed the checks above, including task types that
            // opened nothing.
            UmentEventManager.addEvent(view.getContext(), "108001");
        }
    };

    /**
     * Holds views of rows bound through putCacheView, keyed by position and type; getCacheStrategy
     * hands the matching ViewCacheExtension to the RecyclerView.
     */
    private RecyclerViewCacheStrategy mCacheStrategy = new RecyclerViewCacheStrategy();
    public RecyclerView.ViewCacheExtension getCacheStrategy() {
        return mCacheStrategy.getCacheStrategy();
    }

    /**
     * Puts the loading row in spinner state; a new loading row is inserted at index 2 when that
     * index holds another type, otherwise the existing row is just rebound.
     */
    public void showProgress() {
        loadingType = LOADING_PAROGRESS;
        if (mItems.size() < PROGRESS_POSITION || mItems.get(PROGRESS_POSITION).getItemType() != ITEM_LOADING) {
            MultiItem item = new MultiItem(ITEM_LOADING);
            mItems.add(PROGRESS_POSITION, item);
            notifyItemInserted(PROGRESS_POSITION);
        } else {
            notifyItemChanged(PROGRESS_POSITION);
        }
    }

    /**
     * Changes only state; the loading row picks up the message and retry listener when it is
     * rebound at PROGRESS_POSITION. showBookError writes the same two fields, so whichever call
     * comes later wins.
     */
    public void showError(String msg, View.OnClickListener l) {
        loadingType = LOADING_ERROR;
        mErrorMsg = msg;
        mErrorListener = l;
        notifyItemChanged(PROGRESS_POSITION);
    }

    /**
     * Applies a full homepage response: it drops every loading row, updates the banner, study
     * status and task list in place, then refreshes the whole list at once.
     */
    public void showContent(GetHomeTask.Combine combine) {
        loadingType = LOADING_CONTENT;
        Iterator<MultiItem> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            MultiItem item = iterator.next();
            if (item.getItemType() == ITEM_LOADING) {
                iterator.remove();
            }
        }
        // The private setters below change rows without notifying; the single notifyDataSetChanged
        // at the end covers all of them.
        setBannerData(combine.banners, combine.puchSatatus);
        setStudyState(combine.studyStatus);
        // A null combine.learingTaskList shows the empty row; see setLearingTaskList.
        setLearingTaskList(combine.learingTaskList);
        notifyDataSetChanged();
    }

    /**
     * Gives every entry row the rights list and rebinds it; with no entry row, nothing happens.
     */
    public void permission(List<Right> rights) {
        for (int i = 0; i < mItems.size(); i++) {
            MultiItem item = mItems.get(i);
            if (item.getItemType() == ITEM_ENTRY) {
                item.setData(rights);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Shows the book card spinner; when there is no card yet, it inserts one at BOOK_POSITION, or
     * at 0 on an empty list.
     */
    public void showBookProgress() {
        // The book card keeps its own state, apart from the loading row.
        bookLoadingType = LOADING_PAROGRESS;
        int position = getPbyType(ITEM_BOOK);
        if (position < 0) {
            int index = BOOK_POSITION;
            if (mItems.isEmpty()) {
                index = 0;
            }
            MultiItem item = new MultiItem(ITEM_BOOK);
            mItems.add(index, item);
            notifyItemInserted(index);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Uses the same insertion rule as showBookProgress but puts the card in error state; the
     * message and listener are read when the card next binds.
     */
    public void showBookError(String msg, View.OnClickListener l) {
        bookLoadingType = LOADING_ERROR;
        int position = getPbyType(ITEM_BOOK);
        if (position < 0) {
            int index = BOOK_POSITION;
            if (mItems.isEmpty()) {
                index = 0;
            }
            MultiItem item = new MultiItem(ITEM_BOOK);
            mItems.add(index, item);
            notifyItemInserted(index);
        } else {
            notifyItemChanged(position);
        }
        mErrorMsg = msg;
        mErrorListener = l;
    }

    /**
     * Stores course, teacher and book type as one ThreeCouple for BookViewHolder, and clears any
     * earlier month-evaluation id. showContent removes the book row, so after a new response this
     * call inserts it again.
     */
    public void setBookData(HomepageCourse course, MonthTeacher monthTeacher, int bookType) {
        gardePushDetailId = null;
        bookLoadingType = LOADING_CONTENT;
        int position = getPbyType(ITEM_BOOK);
        if (position < 0) {
            int index = BOOK_POSITION;
            if (mItems.isEmpty()) {
                index = 0;
            }
            MultiItem item = new MultiItem(ITEM_BOOK);
            ThreeCouple<HomepageCourse, MonthTeacher, Integer> data = new ThreeCouple<>(course, monthTeacher, bookType);
            item.setData(data);
            mItems.add(index, item);
            notifyItemInserted(index);
        } else {
            MultiItem read = mItems.get(position);
            read.setData(new ThreeCouple<>(course, monthTeacher, bookType));
            notifyItemChanged(position);
        }

    }

    /**
     * Only marks the card for rebinding; the id is applied in onBindViewHolder, and only while the
     * card is in content state.
     */
    public void monthEvaluateComplete(String gardePushDetailId) {
        this.gardePushDetailId = gardePushDetailId;
        int position = getPbyType(ITEM_BOOK);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Banner data is a TwoCouple of the banner list and the punch-in flag; setting needRefresh
     * makes the next bind push it to the view.
     */
    private void setBannerData(List<Banner> data,boolean punchIn) {
        MultiItem bannerItem;
        int position = getPbyType(ITEM_BANNER);
        if(position<0){
            bannerItem = new MultiItem<>(ITEM_BANNER);
            mItems.add(BANNER_POSITION,bannerItem);
            bannerItem.setData(new TwoCouple<>(data,punchIn));
        }else {
            bannerItem = mItems.get(position);
            bannerItem.setData(new TwoCouple<>(data,punchIn));
        }
        bannerItem.setNeedRefresh(true);
    }

    /**
     * Inserts the study row at index 2 if it is missing, which lands after the banner and entry
     * once showContent has removed the loading row.
     */
    private void setStudyState(StudyStatus studyState) {
        int position = getPbyType(ITEM_STUDY_STATUS);
        MultiItem study;
        if (position < 0) {
            study = new MultiItem(ITEM_STUDY_STATUS);
            mItems.add(STUDY_POSITION, study);
            study.setData(studyState);
        } else {
            study = mItems.get(position);
            study.setData(studyState);
        }
        study.setNeedRefresh(true);
    }


    /**
     * Updates only the first banner row, and only when the punch flag actually changes, so an
     * unchanged state causes no rebind.
     */
    public void refreshPunchState(boolean punchState) {
        for (int i = 0; i < mItems.size(); i++) {
            MultiItem multiItem = mItems.get(i);
            if (multiItem.getItemType() != ITEM_BANNER) {
                continue;
            }
            if (multiItem.getData() != null) {
                TwoCouple<List<Banner>, Boolean> data = (TwoCouple<List<Banner>, Boolean>) multiItem.getData();
                if (data.valueB != punchState) {
                    multiItem.setData(new TwoCouple<>(data.valueA, punchState));
                    multiItem.setNeedRefresh(true);
                    notifyItemChanged(i);
                }
            }
            // Stops at the first banner whether or not it changed.
            break;
        }

    }

    /**
     * Works like setStudyState but notifies at once, for updates that come outside showContent.
     */
    public void refreshStudyState(StudyStatus studyState) {
        int index = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_STUDY_STATUS) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            MultiItem study = new MultiItem(ITEM_STUDY_STATUS);
            mItems.add(STUDY_POSITION, study);
            study.setData(studyState);
            notifyItemInserted(STUDY_POSITION);
        } else {
            mItems.get(index).setData(studyState);
            notifyItemChanged(index);
        }
    }

    /**
     * Index of the first row of the given type, or -1 when there is none.
     */
    private int getPbyType(int itemType) {
        for (int i = 0; i < mItems.size(); i++) {
            MultiItem item = mItems.get(i);
            if (item.getItemType() == itemType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A new title is appended at the end; setLearingTaskList calls this after clearing the task
     * rows, so the title lands just before the tasks.
     */
    private void updateTaskNum(int taskNum) {
        //更新taskNum
        int position = getPbyType(ITEM_TASK_TITLE);
        if (position < 0) {
            MultiItem<Integer> task = new MultiItem(ITEM_TASK_TITLE);
            task.setData(taskNum);
            mItems.add(task);
        } else {
            mItems.get(position).setData(taskNum);
        }
    }

    /**
     * Rebuilds the tail of the list. It removes every row except loading, study status, task
     * title, banner and entry, the book card included, then appends either the empty row or the
     * task rows, and ends with one blank row.
     */
    private void setLearingTaskList(LearingTaskList taskList) {
        //去掉旧的任务列表
        Iterator<MultiItem> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            MultiItem item = iterator.next();
            if (item.getItemType() == ITEM_LOADING || item.getItemType() == ITEM_STUDY_STATUS
                    || item.getItemType() == ITEM_TASK_TITLE || item.getItemType() == ITEM_BANNER
                    || item.getItemType() == ITEM_ENTRY) {
                continue;
            }
            iterator.remove();
        }
        // A null list keeps the current task title and shows the empty row below.
        if (taskList != null) {
            updateTaskNum(taskList.getTaskNum());
        }

        // A null taskList, a null inner list and an empty list each show one ITEM_EMPTY row.
        if (taskList == null || taskList.getList() == null || taskList.getList().isEmpty()) {
            MultiItem empty = new MultiItem(ITEM_EMPTY);
            mItems.add(empty);
        } else {
            List<MultiItem> taskListItems = new LinkedList<>();
            // A single task gets a full-width row; two or more become tiles, with even indexes on
            // the left. With 3 tasks the tiles go left, right, left, and ITEM_MORE fills the
            // fourth cell.
            if (taskList.getList().size() == 1) {
                LearningTask task = taskList.getList().get(0);
                MultiItem taskItem = new MultiItem(ITEM_SINGEL_CONTENT);
                taskItem.setData(task);

                taskListItems.add(taskItem);
            } else {
                for (int i = 0; i < taskList.getList().size(); i++) {
                    LearningTask task = taskList.getList().get(i);
                    MultiItem taskItem = new MultiItem(ITEM_CONTENT);
                    taskItem.setData(task);
                    taskItem.setLeft(i % 2 == 0);

                    taskListItems.add(taskItem);
                }
                // An odd count adds ITEM_MORE so the last line still holds two cells.
                if (taskList.getList().size() % 2 == 1) {
                    taskListItems.add(new MultiItem(ITEM_MORE));
                }
            }
            mItems.addAll(taskListItems);
        }
        // The blank row is always last, after the empty row as well.
        MultiItem blank = new MultiItem(ITEM_BLANK);
        mItems.add(blank);
    }


    /**
     * Inflates one layout per view type; a type not listed returns null.
     */
    @Override
    public HomepageViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        HomepageViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (type) {
            case ITEM_LOADING: {
                View view = inflater.inflate(R.layout.headview_homepage_loading, viewGroup, false);
                holder = new LoadingViewHolder(view);
            }
            break;
            case ITEM_STUDY_STATUS: {
                View view = inflater.inflate(R.layout.headview_item_study_status, viewGroup, false);
                holder = new StudyStatusViewHolder(view);
            }
            break;
            case ITEM_TASK_TITLE: {
                View view = inflater.inflate(R.layout.headview_item_tasknum, viewGroup, false);
                holder = new TaskTitleViewHolder(view);
            }
            break;
            case ITEM_EMPTY: {
                View view = inflater.inflate(R.layout.headview_item_empty, viewGroup, false);
                holder = new EmptyViewHolder(view);
            }
            break;
            case ITEM_BOOK: {
                View view = inflater.inflate(R.layout.headview_item_book, viewGroup, false);
                holder = new BookViewHolder(view);
            }
            break;
            case ITEM_MORE: {
                View view = inflater.inflate(R.layout.item_home_more, viewGroup, false);
                holder = new MoreViewHolder(view);
            }
            break;
            case ITEM_CONTENT: {
                View view = inflater.inflate(R.layout.item_homepage_task, viewGroup, false);
                holder = new ContentViewHolder(view);
            }
            break;
            case ITEM_SINGEL_CONTENT: {
                View view = inflater.inflate(R.layout.item_homepage_single_task, viewGroup, false);
                holder = new SingleContentViewHolder(view);
            }
            break;
            case ITEM_BLANK: {
                View view = inflater.inflate(R.layout.item_homepage_blank, viewGroup, false);
                holder = new BlankViewHolder(view);
            }
            break;
            case ITEM_BANNER:{
                View view = inflater.inflate(R.layout.headview_banner, viewGroup, false);
                holder = new BannerViewHolder(view);
            }break;
            case ITEM_ENTRY:{
                View view = inflater.inflate(R.layout.headview_item_entry, viewGroup, false);
                holder = new EntryViewHolder(view);
            }break;
            default:
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        MultiItem item = mItems.get(position);
        return item.getItemType();
    }

    @Override
    public void onBindViewHolder(HomepageViewHolder holder, int pos) {
        MultiItem item = mItems.get(pos);
        switch (item.getItemType()) {
            case ITEM_LOADING: {
                LoadingViewHolder loading = (LoadingViewHolder) holder;
                // In LOADING_CONTENT the holder is left as it is, because showContent has already
                // removed this row.
                if (loadingType == LOADING_PAROGRESS) {
                    loading.showProgress();
                } else if (loadingType == LOADING_ERROR) {
                    loading.showError(mErrorMsg, mErrorListener);
                }
            }
            break;
            case ITEM_BOOK: {
                BookViewHolder book = (BookViewHolder) holder;
                if (bookLoadingType == LOADING_PAROGRESS) {
                    book.showBookCourseLoading();
                } else if (bookLoadingType == LOADING_ERROR) {
                    book.showBooKCourseError(mErrorMsg, mErrorListener);
                } else {
                    holder.bindData(item.getData());
                    // Applied after bindData, so the evaluation result shows over the freshly
                    // bound book data.
                    if (!TextUtils.isEmpty(gardePushDetailId)) {
                        book.monthEvaluateComplete(gardePushDetailId);
                    }
                }
                mCacheStrategy.putCacheView(pos, item.getItemType(), holder.itemView);
            }
            break;
            case ITEM_STUDY_STATUS:
            case ITEM_TASK_TITLE:{
                holder.bindData(item.getData());
                mCacheStrategy.putCacheView(pos, item.getItemType(), holder.itemView);
            }break;
            case ITEM_SINGEL_CONTENT:
            case ITEM_CONTENT: {
                holder.bindData(item.getData());
                // The item stored here is the one read back in mOnClickListener.
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(mOnClickListener);
            }
            break;
            case ITEM_BANNER:{
                // The banner view rebinds only after setBannerData or refreshPunchState set the
                // flag, so scrolling it back into view keeps its current state; a null payload
                // binds an empty banner with punch-in off.
                if(item.isNeedRefresh()){
                    BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                    MultiItem bannerItem = mItems.get(pos);
                    if(bannerItem.getData()!=null){
                        bannerHolder.bindData(((TwoCouple<List<Banner>, Boolean>) bannerItem.getData()).valueA,
                                ((TwoCouple<List<Banner>, Boolean>) bannerItem.getData()).valueB);
                    }else {
                        bannerHolder.bindData(null,false);
                    }
                }
                // Cleared even when no rebind happened, so later binds skip until the data changes
                // again.
                item.setNeedRefresh(false);
                mCacheStrategy.putCacheView(pos, item.getItemType(), holder.itemView);
            }break;

            case ITEM_ENTRY:{
                EntryViewHolder entryHolder = (EntryViewHolder) holder;
                entryHolder.bindData((List<Right>) mItems.get(pos).getData());
                mCacheStrategy.putCacheView(pos, item.getItemType(), holder.itemView);
            }break;
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing; the decoration relies on this
     * for tile rows.
     */
    public MultiItem getItem(int pos) {
        if (pos >= 0 && pos < mItems.size()) {
            return mItems.get(pos);
        }
        return null;
    }

}
