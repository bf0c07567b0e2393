/*
 * Shows the main course list as a three-column grid of course groups and lessons, loaded through
 * the presenter and reloaded by pull-to-refresh or retry buttons. The adapter decides how many
 * columns each position spans and whether a full-width row gets top spacing. Tapping an unlocked
 * group opens its test page, and tapping a lesson either opens its details or first fetches its
 * preview. Lesson-completion events from the event bus update the adapter in place while the view
 * exists.
 */
package com.veldanix.meten_me.uik.main.maincourse;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.event.LessonCompleteEvent;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.course.video.VideoActivity;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCourseFragment extends BaseFragment implements MainCourseContract.View {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiStateHelper multiStateHelper;
    private MainCourseAdapter2 mAdapter;
    private GridLayoutManager manager;
    /**
     * Set only through setPresenter, which the presenter's constructor calls; it stays null until
     * onViewCreated creates the presenter.
     */
    private MainCourseContract.Presenter mPresenter;

    public static MainCourseFragment newInstance() {
        return new MainCourseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        MultiStateView stateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(stateView);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor));
        // The lambda reads mPresenter only when a refresh happens, so it works even though the
        // presenter is created further down in this method.
        refreshLayout.setOnRefreshListener(() -> mPresenter.get());
        mAdapter = new MainCourseAdapter2(getActivity());
        // Three columns, so a span size of 3 fills a whole row, which is what Divider checks for
        // when it adds spacing.
        manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Divider(getActivity()));
        recyclerView.setAdapter(mAdapter);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span sizes come from the adapter, which knows what kind of item sits at each
                // position.
                return mAdapter.getPositionSpanSize(position);
            }
        });

        mAdapter.setOnItemClickListener(new MainCourseAdapter2.OnItemClickListener() {
            @Override
            public void test(CourseGrounp grounp) {
                // When the navigation check returns true, the tap is ignored and no test page
                // opens.
                if (ActivityNavigationUtils.checkOpenAndNavigation(getActivity())){
                    return;
                }
                // Missing or locked groups do nothing, and the analytics event below is sent only
                // when a test page was opened.
                if (grounp != null && grounp.isIsUnlock()){
                    // test type 101 is the entry test, anything else is an upgrade test
                    if (grounp.getTestType() == 101){
                        PagerWebActivity.starEntryTest(getActivity(), grounp);
                    }else {
                        PagerWebActivity.startUpgradeTest(getActivity(), grounp);
                    }
                    // Logs one analytics event id for the entry test and another for every other
                    // test type.
                    UmentEventManager.addEvent(getActivity(), grounp.getTestType() == 101 ?
                            "100002" : "100003");
                }
            }

            @Override
            public void lesson(Lesson lesson, boolean needPreview) {
                navigationToLesson(lesson, needPreview);
            }
        });

        // The constructor calls setPresenter(this), so mPresenter is set before the first get()
        // below; moving get() above this line would throw a NullPointerException.
        new MainCoursePresenter(this);
        // Progress stays visible until getSucceed or getFailure replaces it with content, empty or
        // error state.
        multiStateHelper.showProgress();
        mPresenter.get();

        // Registered for the lifetime of the view and unregistered in onDestroyView, so a
        // recreated view registers again without a duplicate subscription.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view and cancels its pending requests, so no late callback
        // touches views that are gone.
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lessonComplete(LessonCompleteEvent event){
        mAdapter.updateLessonComplete(event.lessonId, event.levelId);
    }

    @Override
    public void getSucceed(List<CourseGrounp> grounps) {
        // Stops the spinner whether this load came from a swipe, a retry button or the first load.
        refreshLayout.setRefreshing(false);
        multiStateHelper.showContent();
        mAdapter.setData(grounps);

        // Content is shown first and swapped for the empty state only when the adapter still holds
        // nothing after setData; its retry button shows progress and loads again.
        if (mAdapter.isEmpty()){
            multiStateHelper.showEmpty("没有课程，请联系你的老师", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        }
    }

    @Override
    public void getFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // A failed reload keeps the data already on screen and only shows a toast; the full error
        // state with a retry button appears only when nothing has been loaded yet.
        if (!mAdapter.isEmpty()){
            showToast("刷新失败");
        }else {
            multiStateHelper.showErrorState(msg, v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        }
    }

    @Override
    public void getPreviewSucceed(Lesson lesson, Preview preview) {
        hideProgressDialog();

        // The presenter passes a null preview when the preview task returned no result pair.
        if (preview == null){
            //没有预习，跳转课程详情
            navigationToLessonDetails(lesson);
            return;
        }

        // Video previews open the video player with the lesson and preview; any other preview
        // opens its material URL in a web page titled with the preview type name.
        if (preview.isVideo()){
            VideoActivity.quickStartFormUniversity(getActivity(), lesson, preview);
        }else {
            hideProgressDialog();
            MetenUtil.jumpToWeb(getActivity(), preview.getMaterialUrl(),
                    preview.getPreviewTypeName(), false, false, false, -1);
        }
    }


    @Override
    public void getPreviewFailure(String msg) {
        hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void setPresenter(MainCourseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void navigationToLesson(Lesson lesson, boolean needPreview){
        // Same early exit as the test tap when the navigation check returns true.
        if (ActivityNavigationUtils.checkOpenAndNavigation(getActivity())) return;
        // With a preview, navigation waits for getPreviewSucceed or getPreviewFailure, both of
        // which hide the progress dialog opened here.
        if (needPreview){
            showProgressDialog("请稍等...");
            mPresenter.getPreview(lesson);
        }else {
            navigationToLessonDetails(lesson);
        }
    }

    private void navigationToLessonDetails(Lesson lesson){
        CourseDetailsActivity.quickStart(getActivity(), lesson.getLevelId(), lesson.getLessonId());
    }



    /**
     * Adds space above items: position 0 gets mTopMargin (17dp), full-width rows the adapter marks
     * for spacing get mVertical (18dp), and all others get none.
     */
    class Divider extends RecyclerView.ItemDecoration {
        private int mVertical = 0;
        private int mTopMargin = 0;

        public Divider(Context context) {
            mVertical = DensityUtils.dip2px(context, 18);
            mTopMargin = DensityUtils.dip2px(context, 17);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Position 0 is checked first, so it gets 17dp on top even when it is also a
            // full-width row.
            if (childAdapterPosition == 0) {
                outRect.set(0, mTopMargin, 0, 0);
            }else if (mAdapter.getPositionSpanSize(childAdapterPosition)==3
                    && mAdapter.isShowVerticalSpace(childAdapterPosition)){
                outRect.set(0, mVertical, 0 , 0);
            }else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
