/*
 * Shows a two-page pager of course lists, the first page from WaitGoClassCourseFragment and the
 * second from WaitCommentFragment, under a tab strip whose second tab carries a number badge.
 * quickStart launches the screen and fills three static event identifiers that other code can
 * read, and onDestroy clears them again. onCreate wires the toolbar, the history button and the
 * pager through init, then picks the opening page from a deep-link query or an intent extra. Each
 * onResume asks GetUnCommentCountTask for a count and, on success, writes it into the badge tab
 * that the navigator adapter created.
 */
package com.veldanix.meten_me.uik.timetable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.nettask.task.timetable.GetUnCommentCountTask;
import com.veldanix.meten_me.nettask.taskimp.timetable.GetUnCommentCountTaskImp;
import com.veldanix.meten_me.uik.book.BookPagerTitleView;
import com.veldanix.meten_me.uik.timetable.comment.WaitCommentFragment;
import com.veldanix.meten_me.uik.timetable.history.HistoryCommentCourseActivity;
import com.veldanix.meten_me.uik.timetable.wait.WaitGoClassCourseFragment;
import com.veldanix.meten_me.uik.widget.UndoPagerTitleIndicator;

public class TimeTableActivity extends BaseActivity {

    /**
     * Intent extra key, read in onCreate only when the intent carries no data Uri; a value equal
     * to TAB_COMMENT opens the second page.
     */
    public static final String TAB_SHOW = "tabShow";
    /**
     * Compared against the requested tab value, not against a pager index: the value 2 selects
     * page index 1.
     */
    public static final int TAB_COMMENT = 2;
    /**
     * Static, so every instance shares it; quickStart sets it from productUserId and onDestroy
     * resets it to null.
     */
    public static String UM_CANCEL_BOOK;
    public static String UM_CANCEL_QUEUE;
    /**
     * 进入直播间
     */
    public static String UM_ENTRY_LIVE;


    /**
     * Starts the activity, then sets the three static identifiers. Each of the two recognised
     * productUserId values selects its own fixed set, and any other value, null included, leaves
     * all three null. TextUtils.equals accepts null on either side.
     */
    public static void quickStart(@NonNull Context context, @Nullable String productUserId) {
        Intent intent = new Intent();
        intent.setClass(context, TimeTableActivity.class);
        context.startActivity(intent);
        if (TextUtils.equals(productUserId, "140021")) {
            UM_CANCEL_BOOK = "140031";
            UM_CANCEL_QUEUE = "140051";
            UM_ENTRY_LIVE = "140071";
        } else if (TextUtils.equals(productUserId, "140020")) {
            UM_CANCEL_BOOK = "140030";
            UM_CANCEL_QUEUE = "140050";
            UM_ENTRY_LIVE = "140070";
        } else {
            UM_CANCEL_QUEUE = null;
            UM_CANCEL_BOOK = null;
            UM_ENTRY_LIVE = null;
        }
    }

    private Toolbar mToolbar;
    private MagicIndicator indicator;
    private ViewPagerAdapter mAdapter;
    private ViewPager viewPager;
    /**
     * Page titles; the array length fixes the page count at two, and getPageTitle indexes into it
     * directly.
     */
    private static final String[] INDICATOR_TITLE = new String[]{"待上", "待评"};
    /**
     * Kept from the navigator's getTitleView so that task() can update its number; it stays null
     * until that view is built.
     */
    private UndoPagerTitleIndicator undoPagerTitleIndicator;
    private GetUnCommentCountTask mTask;

    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        mToolbar = findViewById(R.id.toolbar);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        mToolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        findViewById(R.id.btn_history).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            HistoryCommentCourseActivity.quickStart(this);
        });

        // init must run before the tab selection below, because it attaches the adapter the pager
        // needs before it can move to page 1.
        init();

        // Created here so that it exists before the first onResume calls task().
        mTask = new GetUnCommentCountTaskImp();

        int tab = 0;
        Uri data = getIntent().getData();
        // A deep link such as ...?tab=2 takes precedence over the extra; the query string is
        // converted by optInt with 0 as its default argument.
        if (data != null) {
            String queryParameter = data.getQueryParameter("tab");
            tab = NumberUtils.optInt(queryParameter, 0);
        } else {
            tab = getIntent().getIntExtra(TAB_SHOW, 0);
        }
        // Any requested tab other than 2 leaves the pager on its first page.
        if (tab == TAB_COMMENT) {
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge count is fetched again each time the screen comes
        // back to the foreground.
        task();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTask != null) {
            mTask.cancel();
        }
        // Clears the shared identifiers so their values do not remain after this screen closes.
        UM_CANCEL_BOOK = null;
        UM_CANCEL_QUEUE = null;
        UM_ENTRY_LIVE = null;
    }

    private void task() {
        // On failure the badge keeps its last number. The null check covers a result that arrives
        // before the navigator has built the second tab.
        mTask.get(new OnResultListener<Integer, NetworkError>() {

            @Override
            public void onSuccess(Integer integer) {
                if (undoPagerTitleIndicator != null) {
                    undoPagerTitleIndicator.setNum(integer);
                }
            }

            @Override
            public void onFailure(NetworkError error) {

            }
        });
    }

    /**
     * Connects three pieces: the pager adapter supplies pages and titles, the CommonNavigator
     * builds tab views from that same adapter, and ViewPagerHelper keeps the indicator and the
     * pager in step.
     */
    private void init() {

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Index 0 gets a plain title view. Every other index gets the badge view, which
                // starts at 0 and is stored in the field for task().
                if (index == 0) {
                    BookPagerTitleView commonPagerTitleView = new BookPagerTitleView(context);
                    commonPagerTitleView.setText(mAdapter.getPageTitle(index));
                    commonPagerTitleView.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        // Tapping a tab scrolls the pager to that page with animation.
                        viewPager.setCurrentItem(index, true);
                    });
                    return commonPagerTitleView;
                }

                undoPagerTitleIndicator = new UndoPagerTitleIndicator(context);
                undoPagerTitleIndicator.setNum(0);
                undoPagerTitleIndicator.setText(mAdapter.getPageTitle(index));
                undoPagerTitleIndicator.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    viewPager.setCurrentItem(index, true);
                });
                return undoPagerTitleIndicator;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line indicator is offset by 20dp, converted to pixels, and drawn in the
                // theme colour.
                indicator.setXOffset(DensityUtils.dip2px(getApplicationContext(), 20));
                indicator.setColors(context.getResources().getColor(R.color.theme));
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Static nested adapter: position 0 builds a WaitGoClassCourseFragment and any other position
     * builds a WaitCommentFragment. Titles and the page count come from INDICATOR_TITLE.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return WaitGoClassCourseFragment.newInstance();
            }
            return WaitCommentFragment.newInstance();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return INDICATOR_TITLE[position];
        }

        @Override
        public int getCount() {
            return INDICATOR_TITLE.length;
        }
    }
}
