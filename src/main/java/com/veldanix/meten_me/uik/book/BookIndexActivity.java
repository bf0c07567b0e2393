/*
 * Hosts the booking home screen: three tab pages (offline, online, classroom) in a ViewPager, with
 * a tab strip kept in step with the pager. Both the pager adapter and the tab adapter read the
 * same titles array, so tab count and page count stay equal. After the tabs are wired, a one-off
 * toast may be shown, taken either from a link's msg parameter or from the extra set by
 * startFromCard.
 */
package com.veldanix.meten_me.uik.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.book.classroom.ClassroomFragment;
import com.veldanix.meten_me.uik.book.offline.OfflineBookFragment;
import com.veldanix.meten_me.uik.book.online.OnlineBookFragment;

/**
 * 订课首页: offline, online and study-room booking tabs.
 */
public class BookIndexActivity extends BaseActivity {
    /**
     * Intent extra key that carries the toast text from startFromCard; onCreate reads it only when
     * the intent has no data URI.
     */
    private static final String TOAST = "toast";

    /**
     * Opens the screen with no extra, so no toast is shown unless a link URI supplies one.
     */
    public static void quickStart(Context context) {
        context.startActivity(new Intent(context, BookIndexActivity.class));
    }

    /**
     * Opened from a card; a non-empty toast is shown once the screen is up.
     */
    public static void startFromCard(Context context, String toast) {
        Intent intent = new Intent(context, BookIndexActivity.class);
        intent.putExtra(TOAST, toast);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_index);
        Toolbar toolbar = findViewById(R.id.toolbar);
        MagicIndicator indicator = findViewById(R.id.indicator);
        ViewPager viewPager = findViewById(R.id.viewPager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        // The order here must match getItem: index 0 is offline, 1 is online, 2 is classroom;
        // reordering one without the other mislabels the pages.
        String[] titles = {getString(R.string.book_tab_offline), getString(R.string.book_tab_online),
                getString(R.string.book_tab_classroom)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when its fragment manager holds no
                // fragment for that position, so each tab's fragment is normally built once per
                // activity.
                if (position == 0) {
                    return OfflineBookFragment.newInstance();
                }
                // Any position other than 0 or 1 falls through to the classroom page, which with
                // three titles is only position 2.
                return position == 1 ? OnlineBookFragment.newInstance() : ClassroomFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BookPagerTitleView titleView = new BookPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    // Tapping a title scrolls the pager smoothly. ViewPagerHelper.bind below sends
                    // pager changes back to the strip, so swipes and taps end on the same tab.
                    viewPager.setCurrentItem(index, true);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // 20 dp is converted to pixels for this device before it is handed to the line
                // indicator as its x offset.
                lineIndicator.setXOffset(DensityUtils.dip2px(context, 20));
                lineIndicator.setColors(getResources().getColor(R.color.theme));
                return lineIndicator;
            }
        });
        // The navigator is attached to the indicator before the pager is bound, so the strip
        // exists when page callbacks start.
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);

        // A used course card links here (meten://app/english/bookIndex?msg=...) with the server's word.
        String toast = getIntent().getData() != null ? getIntent().getData().getQueryParameter("msg") : getIntent().getStringExtra(TOAST);
        // The URI branch wins whenever a data URI is present, even if it has no msg parameter; a
        // null or empty value then shows nothing.
        if (!TextUtils.isEmpty(toast)) {
            showToast(toast);
        }
    }
}
