/*
 * Hosts a three-tab pager of task lists, preview, review and test, with a strip of titles above
 * it. onCreate sets up a toolbar whose navigation button finishes the activity and builds the tab
 * strip. It then attaches a pager adapter that creates one TaskFragment per position from the
 * task-type constants. titles sizes both the pager and the strip, and a title click moves the
 * pager while the pager's swipes drive the strip.
 */
package com.veldanix.meten_me.uik.course.lesson.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.course.lesson.task.f.TaskFragment;

public class CurrentMoreTaskActivity extends BaseActivity {

    /**
     * Task-type codes passed to TaskFragment.newInstance; the pager here uses the first three.
     */
    public static final int TASK_PREVIEW = 101; //预习
    public static final int TASK_REVIEW = 102;  //复习
    public static final int TASK_TEST = 103;    //测试
    public static final int TASK_TEST2 = 104;
    public static final int TASK_CAMPUS = 107;

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * The order must match FAdapter.getItem: index 0 is the preview tab, 1 review, 2 test, and the
     * length gives the page and tab count.
     */
    private final String[] titles = {"预习", "复习", "测试"};



    /**
     * Starts the activity with an explicit intent that carries no extras.
     */
    public static void quickStart(Context context){
        Intent intent = new Intent();
        intent.setClass(context,CurrentMoreTaskActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_more_task);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the action-bar title so the toolbar shows no text.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initIndicator();
        viewPager.setAdapter(new FAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every page's fragment alive instead of letting the
        // state adapter destroy and restore off-screen pages.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * A state adapter saves and drops fragments that leave the offscreen window, and getItem is
     * called only when a page must be created.
     */
    class FAdapter extends FragmentStatePagerAdapter {

        public FAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            switch (position) {
                case 0:
                    fragment = TaskFragment.newInstance(CurrentMoreTaskActivity.TASK_PREVIEW);
                    break;
                case 1:
                    fragment = TaskFragment.newInstance(CurrentMoreTaskActivity.TASK_REVIEW);
                    break;
                // Any position past 1 falls to the test list, so a fourth title would add a second
                // test page.
                default:
                    fragment = TaskFragment.newInstance(CurrentMoreTaskActivity.TASK_TEST);
                    break;

            }

            return fragment;


        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            // Each title shifts between the minor text color and the theme color as the pager
            // scrolls, and tapping it jumps to its index.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_minor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 45dp width set below rather than
                // at the title width, 2dp high.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(Meten.getApplicationContext(), 2));
                indicator.setLineWidth(UIUtil.dip2px(Meten.getApplicationContext(), 45));
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
