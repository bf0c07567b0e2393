/*
 * Drives the VIP home screen: a spacer sized for the status bar, the user's avatar and level name,
 * an unread-message marker, and a pull-to-refresh list whose rows come from VipHomepageAdapter.
 * onAttach creates the presenter, which passes itself back through setPresenter, and starts
 * observing user info from the activity's MainViewModel. onViewCreated wires the views and calls
 * init with mCurrentLevelId. The presenter's success and failure callbacks then feed the adapter,
 * the multi-state container, progress dialogs and retry snackbars. mCurrentLevelId is updated from
 * user info and from each loaded level course, and is reused for refreshes, retries and the level
 * picker. EventBus events update the punch status, the unread marker and the monthly evaluation
 * state while the view exists.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.model.entity.vip.home.LessonItem;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;
import com.veldanix.meten_me.model.event.MonthEvaluateEvent;
import com.veldanix.meten_me.model.event.MsgReadEvent;
import com.veldanix.meten_me.model.event.PunchEvent;
import com.veldanix.meten_me.nettask.task.GetVipHomeTask;
import com.veldanix.meten_me.uik.course.detalisvip.VipCourseDetailsActivity;
import com.veldanix.meten_me.uik.main.MainViewModel;
import com.veldanix.meten_me.uik.main.OnMainNavigationListener;
import com.veldanix.meten_me.uik.main.homepage.viphome.dialog.CourseTypeDialog;
import com.veldanix.meten_me.uik.main.homepage.viphome.dialog.LevelPickDialog;
import com.veldanix.meten_me.uik.p.message.MessageActivity;
import com.veldanix.meten_me.uik.widget.MySwipeRefreshLayout;
import com.veldanix.meten_me.util.quit.QuitManager;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipHomepageFragment extends BaseFragment implements VipHomepageContract.View {

    /**
     * Assigned by setPresenter from inside the VipHomepagePresenter constructor in onAttach, so it
     * is set before onViewCreated calls init.
     */
    private VipHomepageContract.Presenter mPresenter;
    private MySwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VipHomepageAdapter mAdapter;
    private ImageView ivUserProfile;
    private MainViewModel mainViewModel;
    // level choice
    private LevelPickDialog mLevelPickDialog;
    /**
     * Levels cached from init or getLevels; while it is null, levelChoice fetches the levels
     * before it can open the picker.
     */
    private List<Level> mLevels;
    /**
     * The level last chosen in the picker, kept so a failed lesson load can retry with the same
     * level.
     */
    private Level mPickLevel;
    private TextView tvUserLevel;
    // course choice
    private CourseTypeDialog mCourseTypeDialog;
    private MultiStateHelper multiStateHelper;
    private View mMsgLable;
    /**
     * Level id sent to init and handed to the picker; it stays 0 until user info or a loaded
     * course supplies one.
     */
    private int mCurrentLevelId = 0;

    /**
     * Set from the study status of the last init and cleared by MsgReadEvent; updateMsgState turns
     * it into the marker's visibility.
     */
    private boolean mHasUnReadMsg;
    /**
     * Only set when the host context implements the listener; otherwise avatar clicks do nothing.
     */
    private OnMainNavigationListener mOnMainNavigationListener;

    public static VipHomepageFragment newInstance() {
        return new VipHomepageFragment();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof OnMainNavigationListener){
            mOnMainNavigationListener = (OnMainNavigationListener) context;
        }
        // The constructor calls setPresenter on this fragment, which is how mPresenter gets its
        // value; the new object is not kept here otherwise.
        new VipHomepagePresenter(this);
        // Scoped to the activity, so the fragment observes the same MainViewModel instance as its
        // host.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.getUserInfoLiveData()
                .observe(this, userInfo -> {
                    updateUserInfo(userInfo);
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_homepage,container,false);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Space space = view.findViewById(R.id.space);
        // set space height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusHeight(getActivity()));
        space.setLayoutParams(params);

        ivUserProfile = view.findViewById(R.id.vip_home_iv_head);
        tvUserLevel = view.findViewById(R.id.vip_home_tv_grade);
        mMsgLable = view.findViewById(R.id.msg_label);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VipHomepageAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // The adapter builds the divider decoration from this drawable.
        RecyclerView.ItemDecoration itemDecoration = mAdapter.getItemDecoration(getResources().getDrawable(R.drawable.vip_homepage_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter also supplies the RecyclerView's custom view cache.
        recyclerView.setViewCacheExtension(mAdapter.getCacheStrategy());
        refreshLayout.setColorSchemeResources(R.color.theme_color,R.color.theme_color,R.color.theme_color);
        // Pull-to-refresh reruns the full init with whatever level id is current at that moment.
        refreshLayout.setOnRefreshListener(() -> mPresenter.init(mCurrentLevelId));
        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        // Fills the header from stored account info right away, since LiveData updates that arrive
        // before the view exists are skipped.
        updateUserInfo(KAccountManger.getUserInfo());
        // The progress state stays until initSucceed or initFailure replaces it.
        multiStateHelper.showProgress();
        mPresenter.init(mCurrentLevelId);
        mAdapter.setOnActionListener(new VipHomepageAdapter.OnActionListener() {
            @Override
            public void courseTypeChoice() {
                // The dialog is created once and reused; its two options map to adapter filter
                // codes 101 and 102.
                if(mCourseTypeDialog == null){
                    mCourseTypeDialog = new CourseTypeDialog(getActivity());
                    mCourseTypeDialog.setOperationListener(new CourseTypeDialog.IOperationListener() {
                        @Override
                        public void operation1() {
                            mAdapter.courseFilter(101);
                        }

                        @Override
                        public void operation2() {
                            mAdapter.courseFilter(102);
                        }
                    });
                }
                mCourseTypeDialog.show();
                VdsAgent.showDialog((Dialog) mCourseTypeDialog);
            }

            @Override
            public void levelChoice() {
                // With no cached levels, a progress dialog is shown and levels are fetched;
                // getLevelsSucceed then opens the picker.
                if(mLevels == null) {
                    showProgressDialog("获取级别信息中...'");
                    mPresenter.getLevels();
                }else{
                    showLevelPickDialog();
                }
            }

            @Override
            public void navigationCourse(LessonItem lessonItem) {
                // The details screen is opened with the lesson's level id and lesson id.
                VipCourseDetailsActivity.quickStart(getActivity(),lessonItem.getLevelId(),lessonItem.getLessonId());
            }
        });
        view.findViewById(R.id.layout_msg).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            MessageActivity.quickStart(getActivity());
            // Records analytics event "108002" for the message-entry click.
            UmentEventManager.addEvent(getActivity(),"108002");

        });
        // Registered here and unregistered in onDestroyView, so the subscribers below run only
        // while the views they touch exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void punchEvent(PunchEvent event){
        // Only a true punch is forwarded; events with punch false change nothing.
        if(event.punch){
            mAdapter.updatePunchStatus(event.punch);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageReadStateUpdate(MsgReadEvent event){
        // Any MsgReadEvent clears the marker, whatever the event carries.
        mHasUnReadMsg = false;
        updateMsgState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monthEvaluate(MonthEvaluateEvent event){
        // The adapter marks the evaluation done using the event's gardePushDetailId.
        mAdapter.monthEvaluateComplete(event.gardePushDetailId);
    }

    private void updateUserInfo(UserInfo userInfo){
        // Guards against LiveData calls that arrive before onViewCreated, when the view fields are
        // still null.
        if(getView() == null){
            return;
        }
        if(userInfo == null){
            return;
        }
        ivUserProfile.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(mOnMainNavigationListener!= null){
                mOnMainNavigationListener.navigationToPerson();
            }
        });
        // Taken from user info; a later init or lesson load may overwrite it with the level of the
        // course it returns.
        this.mCurrentLevelId = userInfo.getCurProductLevelId();

        String avatarUrl = userInfo.getAvatarUrl();
        RequestOptions requestOptions = new RequestOptions();
        // A sex code of 102 picks default_head_male; any other value, such as 101, picks
        // default_head_girl.
        int defaultDrawable = userInfo.getSex() == 102 ? R.drawable.default_head_male : R.drawable.default_head_girl;
        // Placeholder, error and fallback all use the same drawable, so a null or failing avatar
        // URL still shows a round default head.
        requestOptions.placeholder(defaultDrawable).error(defaultDrawable)
                .fallback(defaultDrawable)
                .circleCrop();
        Glide.with(ivUserProfile).load(avatarUrl)
                .apply(requestOptions)
                .into(ivUserProfile);
        tvUserLevel.setText(userInfo.getCurProductLevelName());
    }

    @Override
    public void initSucceed(GetVipHomeTask.Combine combine) {
        multiStateHelper.showContent();
        refreshLayout.setRefreshing(false);
        // Replaces the cached levels with the list returned by init.
        mLevels = combine.courseLevels;
        if(combine.vipLevelCourses!= null) {
            // The level of the returned course replaces the requested id, for example when init
            // was called with 0.
            mCurrentLevelId = combine.vipLevelCourses.getLevelId();
        }
        mAdapter.setData(combine);
        if(combine == null){
            return;
        }
        if(combine.studyStatus != null){
            mHasUnReadMsg = combine.studyStatus.isHasUnReadMsg();
        }
        // If studyStatus is null, the previous unread flag is kept and redrawn.
        updateMsgState();

    }

    private void updateMsgState(){
        if(mHasUnReadMsg){
            mMsgLable.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mMsgLable, View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the marker keeps its space in the layout.
            mMsgLable.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mMsgLable, View.INVISIBLE);
        }
    }

    @Override
    public void initFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // With an empty list, the full-screen error page is shown, and its retry shows progress
        // and reruns init; otherwise a toast appears and the loaded content stays.
        if(mAdapter.getItemCount() == 0) {
            multiStateHelper.showErrorState(msg, v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.init(mCurrentLevelId);
            });
        }else{
            showTaostCenter(msg);
        }
    }

    @Override
    public void getLessonSucceed(VipLevelCourse vipLevelCourse) {
        hideProgressDialog();
        if(vipLevelCourse!=null) {
            // A null course leaves mCurrentLevelId unchanged but is still passed to the adapter.
            mCurrentLevelId = vipLevelCourse.getLevelId();
        }
        mAdapter.setVipLevelCourse(vipLevelCourse);
    }

    @Override
    public void getLessonFailure(String msg) {
        hideProgressDialog();
        // The indefinite snackbar stays until dismissed; its retry asks again for mPickLevel, the
        // level whose load failed.
        Snackbar.make(getView(),getSnackMsg(msg),Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColorStateList(R.color.btn_color))
                .setAction(getSnackAction("重试"), v -> {
                    VdsAgent.lambdaOnClick(v);
                    showProgressDialog("请稍等..");
                    mPresenter.getLessons(mPickLevel);
                }).show();

    }

    @Override
    public void getLevelsSucceed(List<Level> levels) {
        hideProgressDialog();
        mLevels = levels;
        // Levels are cached before the picker opens, so the next levelChoice skips the fetch.
        showLevelPickDialog();
    }

    private void showLevelPickDialog(){
        // Created once; a selection shows progress, remembers the level and requests its lessons,
        // and the result arrives in getLessonSucceed or getLessonFailure.
        if(mLevelPickDialog == null){
            mLevelPickDialog = new LevelPickDialog(getActivity());
            mLevelPickDialog.setLevelSelectionListener(level -> {
                showProgressDialog("请稍等....");
                mPickLevel = level;
                mPresenter.getLessons(level);
            });
        }
        // The picker gets the cached levels together with the current level id.
        mLevelPickDialog.show(mLevels,mCurrentLevelId);
    }

    @Override
    public void getLevelsFailure(String msg) {
        hideProgressDialog();
        // Same indefinite retry snackbar as for lessons, but the retry refetches the level list.
        Snackbar.make(getView(),getSnackMsg(msg),Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColorStateList(R.color.btn_color))
                .setAction(getSnackAction("重试"), v -> {
                    VdsAgent.lambdaOnClick(v);
                    showProgressDialog("获取级别信息中..");
                    mPresenter.getLevels();
                }).show();
    }

    @Override
    public void showLoadingBookData() {
        mAdapter.showBookProgress();
    }

    @Override
    public void getBookSucceed(HomepageCourse homepageCourse, MonthTeacher monthTeacher) {
        mAdapter.setBookData(homepageCourse,monthTeacher);
    }

    @Override
    public void getBookFailure(String msg) {
        // The book retry reloads only the book section through getBook, not the whole page.
        mAdapter.showBookError(msg, v -> {
            VdsAgent.lambdaOnClick(v);
            mAdapter.showBookProgress();
            mPresenter.getBook();
        });
    }

    @Override
    public void navigationLogin() {
        // Reached when the presenter reports a login-required error; the app is quit through
        // QuitManager and the activity finished.
        QuitManager.quitApp(getActivity());
        getActivity().finish();
    }


    @Override
    public void setPresenter(VipHomepageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Colours the whole message with the theme colour and scales it to 1.2x; for a four-character
     * message both spans cover range 0 to 4.
     */
    private CharSequence getSnackMsg(String msg){
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme));
        ssb.setSpan(foregroundColorSpan,0,msg.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
        ssb.setSpan(relativeSizeSpan,0,msg.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Scales the whole action label to 1.5x; used for the "重试" retry buttons.
     */
    public CharSequence getSnackAction(String msg){
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
        ssb.setSpan(relativeSizeSpan,0,msg.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
