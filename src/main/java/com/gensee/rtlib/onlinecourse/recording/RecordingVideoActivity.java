/*
 * Hosts recorded-course playback, with a TopPlayerFragment above a three-tab pager for courseware,
 * discussion and chapters. The launch intent carries a JSON list of BackVideo under "number",
 * which onCreate parses into the activity-scoped view model's playVideos before adding the player
 * fragment and building the tabs. A back press is first offered to every attached fragment that
 * implements OnBackIntercept. RecordVideoServer is set up in onCreate and released in onDestroy.
 */
package com.gensee.rtlib.onlinecourse.recording;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.gensee.rtlib.ChatResource;
import com.gensee.rtlib.model.entity.BackVideo;
import com.gensee.rtlib.model.record.RecordVideoServer;
import com.gensee.rtlib.onlinecourse.recording.f.CourseChapterFragment;
import com.gensee.rtlib.onlinecourse.recording.f.CourseDiscussFragment;
import com.gensee.rtlib.onlinecourse.recording.f.CourseWareFragment;
import com.gensee.rtlib.onlinecourse.recording.f.TopPlayerFragment;
import com.gensee.rtlib.onlinecourse.widget.LeftPagerTitleView;
import com.gensee.rtlib.onlinecourse.widget.MiddlePagerTitleView;
import com.veldanix.points.ui.rank.weiget.MyPagerIndicator;
import com.gensee.rtlib.onlinecourse.widget.RightPagerTitleView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten_onlinecourse.R;

import java.util.List;

public class RecordingVideoActivity extends BaseActivity {
    public static final int REQUEST_CODE_DRAW_OVER = 100;
    private View mLayoutTopPlayer;
    private static String[] INDICATOR_TITLE = new String[]{"课件", "讨论", "章节"};
    private MagicIndicator indicator;

    /**
     * The "number" extra must be a JSON array of BackVideo, because onCreate parses it with Gson
     * into a list.
     */
    public static void quickStart(Context context, String number, String title) {
        Intent intent = new Intent();
        intent.putExtra("number", number);
        intent.putExtra("title", title);
        intent.setClass(context, RecordingVideoActivity.class);
        context.startActivity(intent);
    }

    private ViewPagerAdapter mAdapter;
    private ViewPager viewPager;
    private TextView tvVideoNum;

    private OnlineRecordViewModel viewModel;

    private String mNumbers;
    private String title;

    private List<BackVideo> mVideos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the window draws the status bar itself with a translucent black
        // tint and clears the translucent and fullscreen flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = getWindow().getDecorView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(0);
            int alpha = 59;//透明度约23%
            int color = 0;//默认黑色底
            int colorValue = Color.argb(alpha, color, color, color);
            getWindow().setStatusBarColor(colorValue);
            getWindow().setBackgroundDrawableResource(R.drawable.online_window_bg);
        }


        // Uses the application context, so these initializations are not tied to this activity
        // instance.
        VodSite.init(this.getApplicationContext(),null);
        ChatResource.initChatResource(this.getApplicationContext());

        setContentView(R.layout.activity_recording_video);
        // The singleton is set up with this activity here, and its onDestroy is called from this
        // activity's onDestroy.
        RecordVideoServer.getInstance().init(this);
        mLayoutTopPlayer = findViewById(R.id.fragment_top);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        tvVideoNum = findViewById(R.id.tv_video_num);
        // ViewModelProviders.of(this) scopes the view model to this activity, so any fragment that
        // requests it with the activity gets the same instance.
        viewModel = ViewModelProviders.of(this).get(OnlineRecordViewModel.class);
        mNumbers = getIntent().getStringExtra("number");
        // Gson returns null for a null or empty string, and the null checks below handle that
        // case.
        mVideos = new Gson().fromJson(mNumbers, new TypeToken<List<BackVideo>>() {
        }.getType());
        title = getIntent().getStringExtra("title");
        // setValue is synchronous, so the playlist is in place before the fragments are added
        // below.
        viewModel.playVideos.setValue(mVideos);
        // The count badge shows only with two or more videos: three videos display "3", and one
        // video hides it.
        if (mVideos != null && mVideos.size() > 1) {
            tvVideoNum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvVideoNum, View.VISIBLE);
            tvVideoNum.setText(String.valueOf(mVideos.size()));
        } else {
            tvVideoNum.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvVideoNum, View.GONE);
        }
        if (mVideos == null || mVideos.isEmpty()) {
            // An empty or missing playlist still gives the server a fixed current play number.
            RecordVideoServer.getInstance().setCurrentPlayNum("xxx-xx-xx");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TopPlayerFragment topPlayerFragment = TopPlayerFragment.newInstance(title);
        FragmentTransaction replaced = transaction.replace(R.id.fragment_top, topPlayerFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_top, topPlayerFragment, replaced);
        // commitAllowingStateLoss lets the replace proceed even after state has been saved, at the
        // risk of the change being lost on restore.
        replaced.commitAllowingStateLoss();
        init();
    }

    /**
     * This callback runs only for configuration changes the manifest declares. Portrait restores
     * the fixed player height and leaves fullscreen; landscape stretches the player to the parent
     * and enters fullscreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mLayoutTopPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.online_video_height)));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {//横屏
            mLayoutTopPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Every attached fragment is asked, even after one has intercepted, so each can react; the
     * activity handles back itself only if none returned true.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int count=0;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment instanceof OnBackIntercept) {
                    if (((OnBackIntercept) fragment).backIntercept()) {
                        count++;
                    }
                }
            }
        }
        if(count>0){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecordVideoServer.getInstance().onDestroy();
    }

    private void init() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all three tab fragments alive once created, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setLiveModel(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return INDICATOR_TITLE.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The first title uses the left style, the last uses the right style and any in
                // between uses the middle style; each title's click moves the pager to that tab.
                if (index == 0) {
                    LeftPagerTitleView titleView = new LeftPagerTitleView(context, INDICATOR_TITLE[index]);
                    titleView.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        viewPager.setCurrentItem(index);
                    });
                    return titleView;
                } else if (index == INDICATOR_TITLE.length - 1) {
                    RightPagerTitleView titleView = new RightPagerTitleView(context, INDICATOR_TITLE[index]);
                    titleView.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        viewPager.setCurrentItem(index);
                    });
                    return titleView;
                } else {
                    MiddlePagerTitleView middlePagerTitleView = new MiddlePagerTitleView(context, INDICATOR_TITLE[index]);
                    middlePagerTitleView.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        viewPager.setCurrentItem(index);
                    });
                    return middlePagerTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new MyPagerIndicator(context);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        indicator.setNavigator(navigator);
        // Binding keeps the indicator in step with pager swipes and selections.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Creates pages on demand through getItem: position 0 is courseware, 1 is discussion, and any
     * other position is the chapter page built with the course title.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CourseWareFragment.newInstance();
                case 1:
                    return CourseDiscussFragment.newInstance(false);
                default:
                    return CourseChapterFragment.newInstance(title);
            }

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return INDICATOR_TITLE[position];
        }

        @Override
        public int getCount() {
            // The page count comes from INDICATOR_TITLE, the same array the navigator uses, so the
            // tabs and pages stay in step.
            return INDICATOR_TITLE.length;
        }
    }
}
