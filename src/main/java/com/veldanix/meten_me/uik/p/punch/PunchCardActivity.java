/*
 * Shows the punch-card page: a month calendar of sign-in days, a count of days signed, the first
 * entry of the user list as a self-rank row, and the full ranking list. On creation it reads
 * IS_PUNCH_CARD from the intent. When that is false, it first posts a punch for today and then
 * loads the month. Otherwise it loads the month directly. Both month requests use mCurSelectDate,
 * which the calendar's month-change listener updates. The ranking response fills mDatas, which the
 * adapter shares, and shows the result dialog once when a punch result is still held. Every
 * network callback checks Utils.isValid before touching views, and onDestroy cancels the three
 * tasks.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.font.FontUtil;
import com.veldanix.meten.util.statusbarcompat.StatusBarCompat;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.punch.PuchCardResult;
import com.veldanix.meten_me.model.entity.punch.PunchCardInfo;
import com.veldanix.meten_me.model.entity.punch.PunchCardRank;
import com.veldanix.meten_me.model.event.PunchEvent;
import com.veldanix.meten_me.nettask.task.punch.GetPunchCardCalendarTask;
import com.veldanix.meten_me.nettask.task.punch.GetPunchCardRankTask;
import com.veldanix.meten_me.nettask.task.punch.PunchCardTask;
import com.veldanix.meten_me.nettask.taskimp.punch.GetPunchCardCalendarTaskImp;
import com.veldanix.meten_me.nettask.taskimp.punch.GetPunchCardRankTaskImp;
import com.veldanix.meten_me.nettask.taskimp.punch.PunchCardTaskImp;
import com.veldanix.meten_me.open.PointToast;
import com.veldanix.meten_me.ui.dialog.PunchCardDialog;
import com.veldanix.meten_ui.widget.design.AppBarStateChangeListener;
import com.veldanix.supplier.umeng.UmentEventManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

/**
 * 打卡页面
 */
public class PunchCardActivity extends BaseActivity {

    Toolbar mPunchCardToolBar;
    CollapsingToolbarLayout mPunchCardCtl;
    AppBarLayout mPunchCardAppbarLayout;
    TextView mTvCollapsedTtile;
    TextView mTvExpandTitle;
    TextView mTvPunchDays;
    CalendarView mMonthCalendar;
    TextView mTvDate;
    FrameLayout mContentLayout;
    AppCompatImageView mItemIvRank;
    CircleImageView mItemIvHead;
    AppCompatTextView mItemTvName;
    AppCompatTextView mItemTvCenter;
    AppCompatTextView mItemTvDays;
    RecyclerView mRv;
    RelativeLayout mSelfRankLayout;
    /**
     * This exact list instance is handed to the adapter in initRv, and initTotalRankInfos clears
     * and refills it in place. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<PunchCardRank.UserBean> mDatas = new ArrayList<>();
    private PunchCardRankAdapter mAdapter;
    private PunchCardTask mPunchCardTask = new PunchCardTaskImp();
    private GetPunchCardCalendarTask mGetPunchCardCalendarTask;
    private MultiStateHelper multiStateHelper;
    /**
     * Month key in the "yyyy/MM" form, sent to both the calendar and ranking requests. It starts
     * as the current month and changes only when the month-change listener formats a different
     * month.
     */
    private String mCurSelectDate;
    /**
     * Uses the same "yyyy/MM" pattern as the initial key, so the TextUtils.equals check in the
     * month listener compares strings of the same shape.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM");
    /**
     * True means today's punch is skipped and the page only loads data. Bundle.getBoolean returns
     * false when the extra is absent, so a missing extra triggers a punch.
     */
    private boolean mIsPunchCard;
    private GetPunchCardRankTask mGetPunchCardRankTask;
    /**
     * Holds the punch response until the ranking request succeeds. showPunchCardDialog then shows
     * it and nulls it, so the dialog appears at most once per punch, even when later months are
     * loaded.
     */
    private PuchCardResult mPunchCardBean;
    private List<PunchCardRank.UserBean> mRankingBeans;
    public static String IS_PUNCH_CARD = "is_punch_card";
    private boolean isFirstTimeGetData = true;
    /**
     * Set from a successful punch response and passed to the share preview as "sign_id". It stays
     * 0 when no punch ran in this activity.
     */
    private int mSignId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is inflated, because punchCard at the end of onCreate
        // branches on mIsPunchCard.
        Bundle intentExtras = UsualTools.getIntentBundle(this);
        mIsPunchCard = intentExtras.getBoolean(IS_PUNCH_CARD);
        setContentView(R.layout.activity_punch_card);
        mPunchCardToolBar = findViewById(R.id.punch_card_tool_bar);
        mPunchCardCtl = findViewById(R.id.punch_card_ctl);
        mPunchCardAppbarLayout = findViewById(R.id.punch_card_appbar);
        mTvCollapsedTtile = findViewById(R.id.punch_card_tv_collapsed_title);
        mTvExpandTitle = findViewById(R.id.punch_card_tv_expand_title);
        mTvPunchDays = findViewById(R.id.punch_card_tv_days);
        mMonthCalendar = findViewById(R.id.punch_card_calendar);
        mTvDate = findViewById(R.id.tv_date);
        mContentLayout = findViewById(R.id.content_layout);
        mItemIvRank = findViewById(R.id.item_iv_rank);
        mItemIvHead = findViewById(R.id.item_iv_head);
        mItemTvName = findViewById(R.id.item_tv_name);
        mItemTvCenter = findViewById(R.id.item_tv_center);
        mItemTvDays = findViewById(R.id.item_tv_days);
        mRv = findViewById(R.id.punch_card_rv);
        mSelfRankLayout = findViewById(R.id.layout_item_punch_card_rank);
        StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, mPunchCardAppbarLayout, mPunchCardCtl,
                mPunchCardToolBar, getResources().getColor(R.color.color_5D5F61));
        MultiStateView multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        multiStateHelper.showContent();
        // Initial month key taken from today's date, so the first load and the first month-change
        // comparison use the current month.
        mCurSelectDate = new LocalDate().toString("yyyy/MM");
        initRv();
        initView();
        //上一月
        findViewById(R.id.iv_last).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            toLastMonth();
        });
        //下一月
        findViewById(R.id.iv_next).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            toNextMonth();
        });
        //返回
        findViewById(R.id.punch_card_iv_back).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        //分享预览
        findViewById(R.id.punch_card_iv_share).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            navigationShare();
        });
        //打卡帮助
        findViewById(R.id.punch_card_iv_help).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            UsualTools.jumpActivity(PunchCardActivity.this, PunchCardHelpActivity.class);
        });
        // Runs last so that every view, adapter and listener is wired before any network callback
        // can touch them.
        punchCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running. The callbacks also return early through Utils.isValid
        // in case a result arrives after destruction.
        if (mPunchCardTask != null) {
            mPunchCardTask.cancel();
        }
        if (mGetPunchCardRankTask != null) {
            mGetPunchCardRankTask.cancel();
        }
        if (mGetPunchCardCalendarTask != null) {
            mGetPunchCardCalendarTask.cancel();
        }
    }

    private void navigationShare() {
        Bundle bundle = new Bundle();
        bundle.putInt("sign_id", mSignId);
        UsualTools.jumpActivity(this, PunchCardSharePreviewActivity.class, bundle);
        // Records an analytics event for opening the share preview.
        UmentEventManager.addEvent(this, "111002");
    }

    private void initView() {
        // 字体
        mTvPunchDays.setTypeface(FontUtil.getTypeface(this));
        mItemTvDays.setTypeface(FontUtil.getTypeface(this));
        // Expanded shows the large title and the day count, and collapsed shows only the compact
        // title. Any other state leaves the visibilities as they were.
        mPunchCardAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    // 展开
                    mTvCollapsedTtile.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvCollapsedTtile, View.GONE);
                    mTvExpandTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvExpandTitle, View.VISIBLE);
                    mTvPunchDays.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvPunchDays, View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    // 折叠

                    mTvCollapsedTtile.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvCollapsedTtile, View.VISIBLE);
                    mTvExpandTitle.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvExpandTitle, View.GONE);
                    mTvPunchDays.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvPunchDays, View.GONE);
                }

            }
        });
        mMonthCalendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // The header shows the selected day's year and 1-based month, followed by the
                // Chinese year and month characters.
                mTvDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                // Only a user tap opens the course timetable for that day. Non-click selections
                // only refresh the header text.
                if (isClick) {
                    // The instance keeps the current time of day, but the LocalDate built from it
                    // keeps only the date.
                    java.util.Calendar instance = java.util.Calendar.getInstance();
                    instance.set(java.util.Calendar.YEAR, calendar.getYear());
                    // java.util.Calendar months are zero-based while the calendar view's are
                    // 1-based, so month 7 from the view becomes 6 (JULY).
                    instance.set(java.util.Calendar.MONTH, calendar.getMonth() - 1);
                    instance.set(java.util.Calendar.DAY_OF_MONTH, calendar.getDay());
                    LocalDate localDate = new LocalDate(instance.getTime());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course_time", localDate);
                    UsualTools.jumpActivity(PunchCardActivity.this, CourseTimeTableDetailActivity.class, bundle);
                    UmentEventManager.addEvent(PunchCardActivity.this, "111004");
                }
            }
        });

        mMonthCalendar.setOnMonthChangeListener((year, month) -> {
            java.util.Calendar instance = java.util.Calendar.getInstance();
            instance.set(java.util.Calendar.YEAR, year);
            // The day is set to the 1st, so today's day cannot roll over into the next month when
            // it does not exist in the target month.
            instance.set(java.util.Calendar.MONTH, month - 1);
            instance.set(java.util.Calendar.DAY_OF_MONTH, 1);
            String selectDate = simpleDateFormat.format(instance.getTime());
            // Refetches only when the formatted month differs from the loaded key. A listener call
            // for the month already shown therefore sends no duplicate requests.
            if (!TextUtils.equals(selectDate, mCurSelectDate)) {
                mCurSelectDate = selectDate;
                getMonthPunchCardDatas();
            }

        });
    }

    /**
     * Starts the calendar and ranking requests together under one progress dialog. Whichever
     * callback comes first hides it.
     */
    private void getMonthPunchCardDatas() {
        multiStateHelper.showContent();
        showProgressDialog("请稍等");
        getPunchCardInfos();
        getPunchCardRank();
    }

    private void initRv() {
        mAdapter = new PunchCardRankAdapter(R.layout.layout_item_punch_card_ranks, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRv.setLayoutManager(layoutManager);
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(mAdapter);

    }

    private void toNextMonth() {
        mMonthCalendar.scrollToNext();
    }

    private void toLastMonth() {
        mMonthCalendar.scrollToPre();
    }

    private void punchCard() {
        // A false flag means the user has not punched yet, so a punch for today is sent before the
        // month is loaded.
        if (!mIsPunchCard) {

            showProgressDialog("打卡中...");
            // Today's date is formatted with a pattern from a string resource, which is separate
            // from the "yyyy/MM" month key.
            String today = new LocalDate().toString(getString(R.string.punch_card_params_format2));
            mPunchCardTask.punch(today, new OnResultListener<PuchCardResult, NetworkError>() {
                @Override
                public void onSuccess(PuchCardResult puchCardResult) {
                    if (Utils.isValid(PunchCardActivity.this)) {
                        hideProgressDialog();
                        // The points toast appears only for a positive experience value. A
                        // zero-experience result is still stored for the dialog.
                        if (puchCardResult != null && puchCardResult.getExperience() > 0) {
                            PointToast.show(PunchCardActivity.this, puchCardResult.getExperience());
                        }
                        if (puchCardResult != null) {
                            mPunchCardBean = puchCardResult;
                            if (mPunchCardBean != null) {
                                mSignId = mPunchCardBean.getSignId();
                            }
                        }
                        // The month loads only after the punch, so the calendar and count include
                        // today. The ranking callback then shows the dialog for the stored result.
                        getMonthPunchCardDatas();
                    }
                    // This is posted outside the isValid check, so listeners learn of the punch
                    // even if this activity is already gone.
                    PunchEvent event = new PunchEvent(true);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailure(NetworkError networkError) {
                    // A failed punch shows a toast and loads no month data.
                    if (!Utils.isValid(PunchCardActivity.this)) return;
                    hideProgressDialog();
                    showToast("打卡失败！");
                }

            });

        } else {
            getMonthPunchCardDatas();
        }


    }

    private void showPunchCardDialog() {
        if (mPunchCardBean != null) {
            PunchCardDialog punchCardDialog = new PunchCardDialog();
            // The dialog shows the month's signed-day count from the punch response.
            punchCardDialog.showDialog(this, String.valueOf(mPunchCardBean.getMonthSignDays()));
            mPunchCardBean = null;
        }
    }


    /*获取打卡日历信息*/
    private void getPunchCardInfos() {
        // Created lazily and reused, so every month change goes through the same task instance
        // that onDestroy cancels.
        if (mGetPunchCardCalendarTask == null) {
            mGetPunchCardCalendarTask = new GetPunchCardCalendarTaskImp();
        }
        mGetPunchCardCalendarTask.get(mCurSelectDate, new OnResultListener<PunchCardInfo, NetworkError>() {
            @Override
            public void onSuccess(PunchCardInfo punchCardInfo) {
                if (!Utils.isValid(PunchCardActivity.this)) return;
                hideProgressDialog();
                List<PunchCardInfo.Bean> list = punchCardInfo.getList();
                // Calendar entries are keyed by Calendar.toString(), and each is built from the
                // year, month and day of the bean's date.
                Map<String, Calendar> map = new HashMap<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PunchCardInfo.Bean bean = list.get(i);
                        Calendar calendar = new Calendar();
                        LocalDate calendarDate = new LocalDate(bean.getDate());
                        calendar.setYear(calendarDate.getYear());
                        calendar.setMonth(calendarDate.getMonthOfYear());
                        calendar.setDay(calendarDate.getDayOfMonth());
                        map.put(calendar.toString(), calendar);
                        // Booked days get a different scheme colour from other days. Other days
                        // also have their scheme and lunar text cleared before being added.
                        if (bean.isIsBook()) {
                            calendar.setSchemeColor(-1);

                        } else {
                            calendar.setSchemeColor(0);
                            calendar.setScheme(null);
                            calendar.setLunar(null);

                        }
                    }
                }
                // An empty or null list still passes an empty map, and the day count is still
                // refreshed from getSignNum.
                mMonthCalendar.addSchemeDate(map);
                mTvPunchDays.setText(String.valueOf(punchCardInfo.getSignNum()));
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (!Utils.isValid(PunchCardActivity.this)) return;
                hideProgressDialog();
                showToast(networkError.getMessage());
            }
        });
    }

    /*获取打卡排名信息*/
    private void getPunchCardRank() {
        if (mGetPunchCardRankTask == null) {
            mGetPunchCardRankTask = new GetPunchCardRankTaskImp();
        }
        mGetPunchCardRankTask.get(mCurSelectDate, new OnResultListener<PunchCardRank, NetworkError>() {
            @Override
            public void onSuccess(PunchCardRank punchCardRankResult) {
                // A null result returns before any UI update.
                if (!Utils.isValid(PunchCardActivity.this) || punchCardRankResult == null) return;
                hideProgressDialog();
                initSelfRankInfo(punchCardRankResult);
                initTotalRankInfos(punchCardRankResult);
                // The dialog waits for the ranking result, after both rows are filled. It shows
                // only when a punch result is still held.
                showPunchCardDialog();
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (!Utils.isValid(PunchCardActivity.this)) return;
                hideProgressDialog();
                showToast(networkError.getMessage());
            }
        });
    }

    private void initSelfRankInfo(PunchCardRank punchCardRank) {
        // The first entry of getUserList fills the self-rank row. An empty or null list hides that
        // row.
        List<PunchCardRank.UserBean> userBeanList = punchCardRank.getUserList();
        if (userBeanList != null && userBeanList.size() > 0) {
            mSelfRankLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mSelfRankLayout, View.VISIBLE);
            PunchCardRank.UserBean bean = userBeanList.get(0);
            String cEname = bean.getEName();
            String cName = bean.getCName();
            String name = "";
            // With an English name, the display is the English name, a space, then the Chinese
            // name, e.g. "Amy" and "王" give "Amy 王". Otherwise only the Chinese name is used.
            if (!TextUtils.isEmpty(cEname)) {
                name = cEname + " " + cName;
            } else {
                name = cName;
            }
            mItemTvName.setText(name);
            // Shows the rank in the Chinese "第N名" form.
            mItemTvCenter.setText("第" + bean.getRanking() + "名");
            mItemTvDays.setText(String.valueOf(bean.getSignNum()));
            // INVISIBLE hides the medal icon but keeps its space, so this row lines up with the
            // list rows.
            mItemIvRank.setVisibility(View.INVISIBLE);
            String avatarUrl = bean.getAvatarUrl();
            Integer sex = bean.getSex();
            int defaultHeadRes;
            // Sex codes: 102 uses the male default head, 103 the girl head, and anything else the
            // unknown head. A null sex also uses the unknown head.
            if (sex != null && sex == 102) {
                defaultHeadRes = R.drawable.default_head_male;
            } else if (sex != null && sex == 103) {
                defaultHeadRes = R.drawable.default_head_girl;
            } else {
                defaultHeadRes = R.drawable.default_head_unknown;
            }
            // The sex-based default head is used while the avatar loads and when loading fails.
            Glide.with(mItemIvHead)
                    .load(avatarUrl)
                    .placeholder(defaultHeadRes)
                    .error(defaultHeadRes)
                    .into(mItemIvHead);
        } else {
            mSelfRankLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSelfRankLayout, View.GONE);
        }

    }

    private void initTotalRankInfos(PunchCardRank punchCardRank) {
        // Clears the shared list before refilling it, so a month with no ranking shows an empty
        // list rather than the previous month's.
        mDatas.clear();
        mRankingBeans = punchCardRank.getList();
        if (mRankingBeans != null && mRankingBeans.size() > 0) {
            mDatas.addAll(mRankingBeans);
        }
        mAdapter.notifyDataSetChanged();
    }


}
