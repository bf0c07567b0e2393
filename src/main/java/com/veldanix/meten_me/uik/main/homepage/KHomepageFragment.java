/*
 * Shows the home screen: a two-column RecyclerView whose content, loading and error pages come
 * from KHomepageAdapter2, under a title bar that fades from transparent to opaque as the first
 * item scrolls away. onViewCreated builds a KHomepagePresenter, whose constructor hands itself
 * back through setPresenter, then starts loading. The presenter answers through the View
 * callbacks, which push data into the adapter, store permissions and toggle the unread-message dot
 * and QR icon. While the view exists, EventBus events for product change, monthly evaluation,
 * message read and punch update the same adapter. User info comes both from KAccountManger and
 * from the activity-scoped MainViewModel.
 */
package com.veldanix.meten_me.uik.main.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.config.AppConfig;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.model.event.ChangeProductEvent;
import com.veldanix.meten_me.model.event.MonthEvaluateEvent;
import com.veldanix.meten_me.model.event.MsgReadEvent;
import com.veldanix.meten_me.model.event.PunchEvent;
import com.veldanix.meten_me.nettask.task.GetHomeTask;
import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.main.MainViewModel;
import com.veldanix.meten_me.uik.main.OnMainNavigationListener;
import com.veldanix.meten_me.uik.main.guide.PointGuideFragment;
import com.veldanix.meten_me.uik.p.message.MessageActivity;
import com.veldanix.meten_me.uik.p.qr.QRActivity;
import com.veldanix.meten_me.uik.widget.HomepageTopTipView;
import com.veldanix.meten_me.uik.widget.MySwipeRefreshLayout;
import com.veldanix.meten_me.util.quit.QuitManager;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KHomepageFragment extends BaseFragment implements KHomepageContract.View {

    public static KHomepageFragment newInstance() {
        return new KHomepageFragment();
    }

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private KHomepageAdapter2 mAdapter;
    private KHomepageContract.Presenter mPresenter;
    private MySwipeRefreshLayout refreshLayout;
    private ImageView mHomeIvMessage;
    private ImageView ivHeadortrait;
    private View msgLabelView;
    private TextView mHomeTvAppName;
    private View mLayoutBarView;
    private HomepageTopTipView mEnquireLayout;
    private ImageView ivQR;

    /**
     * Unread flag from the latest study status. A MsgReadEvent clears it, and updateMsgState shows
     * it as the message dot.
     */
    private boolean mHasUnReadMsg;
    /**
     * Punch status from the last successful home load. pointsPunch reads it to decide whether the
     * points guide may show.
     */
    private boolean isPunch;
    /**
     * Scroll distance in pixels past which the title bar turns opaque, set in onAttach to 45% of
     * the screen width; for example, a 1080-pixel-wide screen gives (int)(1080 × 0.45) = 486.
     */
    private int bannerHeight;
    /**
     * True once home content has shown. It decides whether a later load failure only shows a toast
     * or replaces the page with an error view and a retry.
     */
    private boolean isInitSucceed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_khomepage, container, false);
    }

    private OnMainNavigationListener mNavigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMainNavigationListener) {
            this.mNavigationListener = (OnMainNavigationListener) context;
        }
        // The view model is scoped to the activity, so user info and rights are shared with
        // whatever else uses that activity's MainViewModel. Observing with this fragment as owner
        // ends updates once the fragment is destroyed.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.getUserInfoLiveData().observe(this, userInfo -> KHomepageFragment.this.updateUserInfo(userInfo));

        //计算高度百分比
        bannerHeight = (int) (DensityUtils.getScreenWidth(getActivity()) * 0.45F);
    }

    private MainViewModel mainViewModel;

    /**
     * True while the bar is fully transparent with the list at its very top. The scroll listener
     * keeps it in step with the bar state.
     */
    private boolean toolbarExpand = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The constructor calls setPresenter on this fragment, so mPresenter is only non-null
        // after this line; the init call further down depends on that order.
        new KHomepagePresenter(this);

        mLayoutBarView = view.findViewById(R.id.layout_bar);
        Space space = view.findViewById(R.id.space);
        // Sizes the spacer to the status bar height so the bar's own content starts below the
        // status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusHeight(getActivity()));
        space.setLayoutParams(layoutParams);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mHomeIvMessage = view.findViewById(R.id.home_iv_message);
        msgLabelView = view.findViewById(R.id.msg_label);
        mHomeTvAppName = view.findViewById(R.id.home_tv_app_name);
        ivHeadortrait = view.findViewById(R.id.home_iv_head);
        mEnquireLayout = view.findViewById(R.id.layout_enquire);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor), getResources().getColor(R.color.refreshColor), getResources().getColor(R.color.refreshColor));
        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.init();
        });
        // Pull-to-refresh starts disabled. When it is enabled, a pull reruns the full presenter
        // init.
        refreshLayout.setEnabled(false);
        view.findViewById(R.id.home_iv_message).setOnClickListener(v2 -> {
            // The message screen opens only when checkOpenAndNavigation returns false; the string
            // passed to UmentEventManager is an analytics event id.
            if (!ActivityNavigationUtils.checkOpenAndNavigation(getActivity())) {
                MessageActivity.quickStart(getActivity());
                UmentEventManager.addEvent(getActivity(), "108002");
            }
        });


        ivQR = view.findViewById(R.id.iv_qr);
        ivQR.setOnClickListener((v2) -> {
            QRActivity.quickStart(getActivity());
        });


        // Two spans per row: items the adapter reports as single-line take both spans, and the
        // others share a row in pairs.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isSingleLine(position) ? 2 : 1;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //根据首个条目的滚动距离切换标题栏的透明度和图标
                int first = mLayoutManager.findFirstVisibleItemPosition();
                // The top offset is only meaningful while position 0 is the first visible item.
                // Any later position means the banner has scrolled away, so the bar goes opaque
                // with the title shown and, on a light theme, dark icons.
                if (first == 0) {
                    View targetView = mLayoutManager.getChildAt(first);
                    if (targetView != null) {
                        // The offset falls into three bands. At 0 the bar is expanded and
                        // transparent, with white icons and the light QR image. Below bannerHeight
                        // it stays transparent and the icons are left untouched. From bannerHeight
                        // on, it turns opaque. With bannerHeight 486, an offset of 200 stays
                        // transparent and 500 goes opaque.
                        int abs = Math.abs(targetView.getTop());

                        if (abs == 0) {
                            mHomeIvMessage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.white)));
                            mHomeTvAppName.setVisibility(View.GONE);
                            // mutate() gives this view its own drawable state, so the alpha change
                            // does not carry over to other users of the same background drawable.
                            mLayoutBarView.getBackground().mutate().setAlpha(0);
                            toolbarExpand = true;

                            ivQR.setImageResource(R.drawable.ic_qr);
                        } else if (abs < bannerHeight) {
                            mHomeTvAppName.setVisibility(View.GONE);
                            mLayoutBarView.getBackground().mutate().setAlpha(0);
                        } else {
                            mHomeTvAppName.setVisibility(View.VISIBLE);
                            mLayoutBarView.getBackground().mutate().setAlpha(255);
                            toolbarExpand = false;
                            if (!isDarkTheme()) {
                                ivQR.setImageResource(R.drawable.ic_qr2);
                                mHomeIvMessage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.black)));
                            }
                        }
                    } else {
                        // Position 0 is reported but no child is attached yet, so the list is
                        // treated as still at the top and the bar stays transparent.
                        mHomeTvAppName.setVisibility(View.GONE);
                        mLayoutBarView.getBackground().mutate().setAlpha(0);
                    }


                } else {
                    mLayoutBarView.getBackground().mutate().setAlpha(255);
                    mHomeTvAppName.setVisibility(View.VISIBLE);
                    toolbarExpand = false;
                    if (!isDarkTheme()) {
                        ivQR.setImageResource(R.drawable.ic_qr2);
                        mHomeIvMessage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.black)));
                    }
                }
            }
        });

        mAdapter = new KHomepageAdapter2();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setViewCacheExtension(mAdapter.getCacheStrategy());
        mRecyclerView.addItemDecoration(mAdapter.getDivider(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Shows the loading page and starts the first load. updateUserInfo then fills the bar from
        // the cached account without waiting for the view model.
        isInitSucceed = false;
        mAdapter.showProgress();
        mPresenter.init();
        updateUserInfo(KAccountManger.getUserInfo());
        // Registered here and unregistered in onDestroyView, so the event handlers only run while
        // the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference; the avatar click handler checks for null before
        // navigating.
        mNavigationListener = null;
    }

    @Override
    public void setPresenter(KHomepageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The presenter keeps the first non-null enquiry result and makes no
        // further requests after that.
        mPresenter.getEnquire();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulls the presenter's view and cancels its tasks, so network callbacks that arrive late
        // are dropped.
        mPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeProductEvent(ChangeProductEvent event) {
        // A product change discards the current content and reloads from scratch. A failure during
        // this reload therefore shows the full error page rather than a toast.
        isInitSucceed = false;
        mAdapter.rest();
        mAdapter.showProgress();
        mPresenter.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monthEvaluate(MonthEvaluateEvent event) {
        mAdapter.monthEvaluateComplete(event.gardePushDetailId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageReadStateUpdate(MsgReadEvent event) {
        mHasUnReadMsg = false;
        updateMsgState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void punchEvent(PunchEvent event) {
        mAdapter.refreshPunchState(event.punch);
    }

    private void updateUserInfo(UserInfo userInfo) {
        // The LiveData observer can call this before the view exists or after it is gone; both
        // guards return silently.
        if (getView() == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        mHomeTvAppName.setText(AppUtils.getAppName());
        ivHeadortrait.setOnClickListener((v) -> {
            if (mNavigationListener != null) {
                mNavigationListener.navigationToPerson();
            }
        });
        String haddutlr = userInfo.getAvatarUrl();
        RequestOptions options = new RequestOptions();
        int resId;
        // The sex code picks one drawable, used as the placeholder, error and fallback image, so a
        // null or failed avatar URL still shows a circle-cropped head. Any code other than the two
        // listed uses the unknown head.
        switch (userInfo.getSex()) {
            case 102:
                resId = R.drawable.default_head_male;
                break;
            case 103:
                resId = R.drawable.default_head_girl;
                break;
            default:
                resId = R.drawable.default_head_unknown;
        }
        options.placeholder(resId).error(resId).fallback(resId).circleCrop();
        Glide.with(ivHeadortrait).load(haddutlr).apply(options).into(ivHeadortrait);
    }


    @Override
    public void initSucceed(GetHomeTask.Combine combine) {
        // Success is marked before rendering so later failures only show a toast. Rights are
        // stored in AccountPermission before the QR visibility check below reads them.
        isInitSucceed = true;
        mAdapter.showContent(combine);
        refreshLayout.setRefreshing(false);

        //更新权限
        AccountPermission.update(combine.rights);

        // studyStatus may be absent; in that case the unread dot keeps its previous state.
        if (combine.studyStatus != null) {
            mHasUnReadMsg = combine.studyStatus.isHasUnReadMsg();
            updateMsgState();
        }
        isPunch = combine.puchSatatus;


        if (AccountPermission.isQR()) {
            ivQR.setVisibility(View.VISIBLE);
        } else {
            ivQR.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStudyStatus(StudyStatus studyStatus) {
        if (studyStatus != null) {
            mHasUnReadMsg = studyStatus.isHasUnReadMsg();
            updateMsgState();
            mAdapter.refreshStudyState(studyStatus);
        }
    }

    private void updateMsgState() {
        if (mHasUnReadMsg) {
            msgLabelView.setVisibility(View.VISIBLE);
        } else {
            msgLabelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFailure(String errMsg) {
        refreshLayout.setRefreshing(false);
        // Once content has shown, a failure only shows a toast and keeps the old content. Before
        // that, the adapter shows an error page whose retry shows progress and reruns init.
        if (isInitSucceed) {
            showToast(errMsg);
        } else {
            mAdapter.showError(errMsg, (v) -> {
                mAdapter.showProgress();
                mPresenter.init();
            });
        }
    }

    @Override
    public void permission(List<Right> rights) {
        mAdapter.permission(rights);
        // postValue delivers the rights to observers of the shared view model on the main thread,
        // whatever thread this callback runs on.
        mainViewModel.rightsLiveData.postValue(rights);
    }

    @Override
    public void showLoadingBookData() {
        mAdapter.showBookProgress();
    }

    @Override
    public void getBookSucceed(HomepageCourse homepageCourse, MonthTeacher monthTeacher, int bookId) {
        mAdapter.setBookData(homepageCourse, monthTeacher, bookId);
        // The presenter sends -1 when there is no book, so the card tip only shows for a positive
        // book id.
        if (bookId > 0) {
            BookCardTipHelper bookCardTipHelper = new BookCardTipHelper();
            bookCardTipHelper.show(mRecyclerView, (ViewGroup) getView());
        }
    }

    @Override
    public void getBookFailure(String errMsg) {
        // Retry reloads only the book section, not the whole home page.
        mAdapter.showBookError(errMsg, (v) -> {
            mAdapter.showBookProgress();
            mPresenter.getBook();
        });
    }

    @Override
    public void getEnquireSucceed(Enquire enquire) {
        if (enquire == null) {
            return;
        }

        // Shows the top tip only when the user has not booked yet but may book. The tip is raised
        // above the list so that it overlays it.
        if (!enquire.isIsBook() && enquire.isCanBook()) {
            mEnquireLayout.bringToFront();
            mEnquireLayout.setVisibility(View.VISIBLE);
            mEnquireLayout.start(enquire);
        }
    }

    @Override
    public void pointsPunch() {
        // simpleGuide needs both the points right and the points-guide flag. When the user has not
        // punched, this is the first punch and points are allowed, the guide fragment is added
        // over the activity content; commitAllowingStateLoss lets it commit even after state is
        // saved. Otherwise, if simpleGuide holds, the activity navigates straight to points.
        boolean simpleGuide = AccountPermission.isPoints() && ComponentPointsUtils.isShowPointsGuide();

        if (!isPunch && AppConfig.isFirstPunch(getActivity()) && AccountPermission.isPoints()) {
            PointGuideFragment pointGuideFragment = PointGuideFragment.newInstance(simpleGuide);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(android.R.id.content,pointGuideFragment).commitAllowingStateLoss();
        } else if (simpleGuide) {
            mNavigationListener.navigationToPoints();
        }
    }

    @Override
    public void navigationToLogin() {
        // A login-required error ends the app session through QuitManager and closes this
        // activity.
        QuitManager.quitApp(getActivity());
        getActivity().finish();
    }
}
