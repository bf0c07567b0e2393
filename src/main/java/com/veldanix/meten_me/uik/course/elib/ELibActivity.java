/*
 * Shows one lesson's e-library resources as swipeable tabs, one tab per level. The lesson id comes
 * from the launching intent or, failing that, from the track the music player is playing now.
 * Levels are either fetched through GetElibLevelTask or rebuilt from that track's tag. showContent
 * then shows the empty state, or builds the tab strip and a pager whose adapter creates an audio
 * fragment or a general fragment for each level. Leaving while audio plays without notification
 * access first asks whether to stop playback.
 */
package com.veldanix.meten_me.uik.course.elib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.lzx.app.MusicPlayer;
import com.lzx.basecode.SongInfo;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.ELibLevel;
import com.veldanix.meten_me.nettask.task.course.GetElibLevelTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetElibLevelTaskImp;
import com.veldanix.meten_me.uik.course.elib.audio.AudioElibFragment;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerUtils;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerViewModel;
import com.veldanix.meten_me.uik.course.elib.f.ElibFragment;
import com.veldanix.meten_ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ELibActivity extends BaseActivity {

    /**
     * Level key that sends a level to AudioElibFragment in Adapter.getItem; any other key gets
     * ElibFragment.
     */
    private static final int DOC_AUDIO_TYPE = 102;

    public static final String LESSON_ID = "lesson_id";

    public static final String DOC_TYPE_AUDIO = "mp3";
    public static final String DOC_TYPE_VIDEO = "mp4";
    public static final String DOC_TYPE_DOCMENT_PDF = "pdf";
    public static final String DOC_TYPE_DOCMENT_WORD_DOCX = "docx";
    public static final String DOC_TYPE_DOCMENT_WORD_DOC = "doc";

    private MagicIndicator mIndicator;
    private NoScrollViewPager viewPager;
    private MultiStateHelper multiStateHelper;
    /**
     * Created only in getData, so it stays null when the levels were rebuilt from the playing
     * track; onDestroy checks for that case.
     */
    private GetElibLevelTask mGetElibLevelTask;
    /**
     * Lesson id handed to every fragment the adapter creates; -1 means the intent carried none.
     */
    private int mLessonId;

    /**
     * Puts lessonId under LESSON_ID, which onCreate reads back with -1 as the default.
     */
    public static void quickStart(Context context, int lessonId) {
        Intent intent = new Intent();
        intent.putExtra(LESSON_ID, lessonId);
        intent.setClass(context, ELibActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_lib);

        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby level tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        MultiStateView stateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(stateView);

        mLessonId = getIntent().getIntExtra(LESSON_ID, -1);

        // With no id in the intent, the playing track is used: its artist field holds the lesson
        // id and its tag holds the level. Any failure to read them falls back to a network fetch.
        // For example, an artist of "abc" or null throws NumberFormatException and leads to
        // getData.
        if (mLessonId == -1) {
            SongInfo songInfo = MusicPlayer.getNowPlayingSongInfo();
            if (songInfo != null) {
                try {
                    mLessonId = Integer.valueOf(songInfo.getArtist());
                    ELibLevel level = (ELibLevel) songInfo.getTag();
                    if (level == null) {
                        getData();
                    } else {
                        // A playing track restores only its own level, so this one-element list
                        // hides the tab strip in showContent.
                        List<ELibLevel> levels = new ArrayList<>(0);
                        levels.add(level);
                        showContent(levels);
                    }
                } catch (NumberFormatException e) {
                    getData();
                }
            } else {
                getData();
            }
        } else {
            getData();
        }

        // The view model is scoped to this activity, so anything that gets it from this activity
        // shares the same instance; its viewPagerNoScroll value turns page swiping off or on.
        AudioPlayerViewModel playerViewModel = ViewModelProviders.of(this).get(AudioPlayerViewModel.class);
        playerViewModel.viewPagerNoScroll.observe(this, noScroll -> {
            viewPager.setNoScroll(noScroll);
        });
    }

    /**
     * Must run before getElibLevelData, which uses the task without a null check.
     */
    private void getData() {
        mGetElibLevelTask = new GetElibLevelTaskImp();
        multiStateHelper.showProgress();
        getElibLevelData();
    }

    @Override
    public void onBackPressed() {
        // A prompt is needed only when notification access is missing and audio is playing; in
        // every other case back works normally.
        if (!AudioPlayerUtils.isCheckNotification(this) &&
                MusicPlayer.isPlaying()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("需要关闭音频播放吗？")
                    .setMessage("由于没有打开通知栏显示权限，退出此页面，会失去对音频播放的控制，需要关闭音频播放吗？")
                    .setPositiveButton("关闭", (di, i) -> {
                        MusicPlayer.stopMusic();
                        di.dismiss();
                        // Calls the superclass directly, because calling this override again would
                        // reopen the same dialog.
                        ELibActivity.super.onBackPressed();
                    })
                    .setNeutralButton("继续播放", (di, i) -> {
                        di.dismiss();
                        ELibActivity.super.onBackPressed();
                    })
                    .setNegativeButton("取消", (di, i) -> {
                        // Dismissing alone keeps the user on this page with playback still
                        // running.
                        di.dismiss();
                    })
                    .create();
            // A stray touch outside the dialog does not dismiss it, so the user has to pick one of
            // the buttons or press back.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending level request if one was started.
        if (mGetElibLevelTask != null) {
            mGetElibLevelTask.cancel();
        }
    }

    /**
     * A null list and an empty list both show the empty state, whose retry reloads from the
     * network. Otherwise the tab strip is hidden only for exactly one level; for example, three
     * levels give three visible tabs.
     */
    private void showContent(List<ELibLevel> result) {
        if (result == null || result.isEmpty()) {
            multiStateHelper.showEmpty("没有相关资料", v -> {
                multiStateHelper.showProgress();
                getElibLevelData();
            });
        } else {
            multiStateHelper.showContent();
            if (result.size() == 1) {
                mIndicator.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
            }
            initPreviewIndicator(result);
        }
    }

    private void getElibLevelData() {
        // Both callbacks check isDestroyed, because the result can arrive after the activity has
        // closed. A failure shows the error message with a retry that repeats this same request.
        mGetElibLevelTask.get(new OnResultListener<List<ELibLevel>, NetworkError>() {

            @Override
            public void onSuccess(List<ELibLevel> result) {
                if (!isDestroyed()) {
                    showContent(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (!isDestroyed()) {
                    multiStateHelper.showErrorState(error.getMessage(), v -> {
                        multiStateHelper.showProgress();
                        getElibLevelData();
                    });
                }
            }
        });
    }

    /**
     * Builds the tab strip from the level list, attaches a fresh adapter to the pager, then binds
     * the two so that tab selection and paging follow each other.
     */
    private void initPreviewIndicator(List<ELibLevel> result) {
        CommonNavigator commonNavigator = new CommonNavigator(ELibActivity.this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return result.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_minor));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.theme));
                // Tab text is the level's value; tapping a tab moves the pager to the same index.
                colorTransitionPagerTitleView.setText(result.get(index).getValue());
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Line height and width are given in dp and converted to pixels with the
                // application context.
                indicator.setLineHeight(UIUtil.dip2px(Meten.getApplicationContext(), 2));
                indicator.setLineWidth(UIUtil.dip2px(Meten.getApplicationContext(), 45));
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.setData(result);
        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(mIndicator, viewPager);
    }

    /**
     * As an inner class it passes the activity's current mLessonId to each fragment. As a
     * FragmentStatePagerAdapter it may destroy pages far from view and later recreate them through
     * getItem.
     */
    class Adapter extends FragmentStatePagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        List<ELibLevel> mDatas;

        public void setData(List<ELibLevel> result) {
            mDatas = result;
        }

        @Override
        public Fragment getItem(int position) {
            ELibLevel level = mDatas.get(position);
            if (level.getKey() == DOC_AUDIO_TYPE) {
                return AudioElibFragment.newInstance(level, mLessonId);
            }
            return ElibFragment.newInstance(level, mLessonId);
        }

        @Override
        public int getCount() {
            // Zero until setData runs, so the pager shows no pages before the levels arrive.
            return mDatas == null ? 0 : mDatas.size();
        }
    }
}
