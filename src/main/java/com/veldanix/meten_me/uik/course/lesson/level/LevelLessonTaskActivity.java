/*
 * Shows course levels as tabs over a ViewPager, with one LevelLessonFragment per level in either
 * preview or review mode. onCreate reads the mode from the intent, sets the title, hides the tab
 * indicator, builds a LevelPresenter and requests the levels. On success getLevelsSucceed builds a
 * state pager adapter, binds the indicator to the pager and then reveals it. An empty result or a
 * failure shows a state view whose retry asks for the levels again.
 */
package com.veldanix.meten_me.uik.course.lesson.level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.uik.course.lesson.level.lesson.LevelLessonFragment;

import java.util.List;

public class LevelLessonTaskActivity extends BaseActivity implements LevelContract.View{

    /**
     * The intent extra key under which the launchers store the mode. The adapter compares the mode
     * with LESSON_TYPE_PREVIEW, so these values must stay distinct.
     */
    public final static String LESSON_TYPE = "lesson_type";
    public final static int LESSON_TYPE_PREVIEW = 1;
    public final static int LESSON_TYPE_REVIEW = 2;

    private Toolbar toolbar;

    private TextView tvTitle;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private MultiStateView multiStateView;
    private MultiStateHelper multiStateHelper;

    private LevelContract.Presenter mPresenter;

    private int mType;

    public static void quickPreviewStart(Context context){
        Intent intent = new Intent(context,LevelLessonTaskActivity.class);
        intent.putExtra(LESSON_TYPE,LESSON_TYPE_PREVIEW);
        context.startActivity(intent);
    }

    public static void quickReviewStart(Context context){
        Intent intent = new Intent(context,LevelLessonTaskActivity.class);
        intent.putExtra(LESSON_TYPE,LESSON_TYPE_REVIEW);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_lesson);

        // A missing extra defaults to preview. Any value other than LESSON_TYPE_PREVIEW gets the
        // homework title here and the review flag in the lesson pages.
        mType = getIntent().getIntExtra(LESSON_TYPE,LESSON_TYPE_PREVIEW);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        multiStateView = findViewById(R.id.multiStateView);

        tvTitle = findViewById(R.id.tv_title);

        if (mType == LESSON_TYPE_PREVIEW){
            tvTitle.setText("我的预习");
        }else{
            tvTitle.setText("我的作业");
        }

        multiStateHelper = new MultiStateHelper(multiStateView);

        // The back arrow finishes the activity directly, with no confirmation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        magicIndicator = findViewById(R.id.indicator);
        // The indicator stays hidden until getLevelsSucceed has tabs to show, so it remains hidden
        // on the empty and error states.
        magicIndicator.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) magicIndicator, View.GONE);
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one alive, so nearby level fragments
        // are not recreated while swiping.
        viewPager.setOffscreenPageLimit(5);

        // The constructor registers the presenter back through setPresenter.
        mPresenter = new LevelPresenter(this);
        multiStateHelper.showProgress();
        mPresenter.getLevels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.onDestroy();
        }

    }

    @Override
    public void getLevelsSucceed(List<Level> levels) {
           if (levels == null || levels.isEmpty()){
               multiStateHelper.showEmpty("没有合适的课程级别",new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       VdsAgent.onClick(this, v);
                       multiStateHelper.showProgress();
                       mPresenter.getLevels();
                   }
               });
               return;
           }
           multiStateHelper.showContent();
           // Each success builds a new adapter, so a retry replaces the earlier pages completely.
           MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
           adapter.setData(levels);
           viewPager.setAdapter(adapter);
           initPreviewIndicator(adapter);
           magicIndicator.setVisibility(View.VISIBLE);
           VdsAgent.onSetViewVisibility((View) magicIndicator, View.VISIBLE);
    }

    /**
     * Reads the tab count and titles from the adapter, so it must run after setData. Tapping a
     * title moves the pager to that index, and ViewPagerHelper.bind makes the indicator follow
     * pager scrolls.
     */
    private void initPreviewIndicator(MyFragmentAdapter adapter){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_minor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme));
                simplePagerTitleView.setText(adapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws an underline fixed at 45dp wide and 2dp high, both converted to pixels, in
                // the theme colour.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(Meten.getApplicationContext(), 2.0));
                indicator.setLineWidth(UIUtil.dip2px(Meten.getApplicationContext(), 45.0));
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void getLevelsFailure(String message) {
        multiStateHelper.showErrorState(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                multiStateHelper.showProgress();
                mPresenter.getLevels();
            }
        });
    }

    @Override
    public void setPresenter(LevelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * An inner class, so getItem can read the activity's mType. Every page it builds uses the same
     * mode.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private List<Level> mLevels;

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<Level> levels){
            mLevels = levels;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for the level at this position whenever the pager asks for
            // one.
            return LevelLessonFragment.newInstance(mLevels.get(position),mType);
        }

        @Override
        public int getCount() {
            // Reports 0 pages until setData has supplied a list.
            return mLevels == null ? 0 : mLevels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mLevels.get(position).getLevelName();
        }
    }

}
