/*
 * Shows a course's courseware groups in a list, with pull-to-refresh, progress, empty and error
 * states, and an audio player panel. onCreate wires the views and the shared AudioPlayerViewModel,
 * then builds the presenter, shows progress and calls get. The presenter answers through
 * getSucceed/getFailure for the first load and refreshSucceed/refreshFailure for pull-to-refresh.
 * Audio taps from the adapter open the player and post the file id to the view model, and player
 * events come back through playerBehavior to update each row's play state. When the notification
 * check fails and audio is playing, leaving the screen first asks whether to stop playback.
 */
package com.veldanix.meten_me.uik.course.elib.netcourse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzx.app.MusicPlayer;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerFragment;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerUtils;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerViewModel;

import java.util.List;

public class NetCourseWare2Activity extends BaseActivity implements NetCourseWareContract.View{

    public static final int TYPE_VIDEO = 101;
    public static final int TYPE_AUDIO = 102;
    public static final int TYPE_DOCMENT_DOC = 103;
    public static final int TYPE_DOCMENT_PPT = 104;
    public static final int TYPE_DOCMENT_PDF = 105;
    public static final int TYPE_DOCMENT_TXT = 106;
    public static final int TYPE_DOCMENT_EXCEL = 107;

    private RecyclerView recyclerView;
    private NetCourseAdapter mAdapter;
    private AudioPlayerViewModel audioPlayerViewModel;

    private SwipeRefreshLayout refreshLayout;

    private NetCourseWareContract.Presenter mPresenter;
    private MultiStateHelper multiStateHelper;

    /**
     * Read from the "courseId" extra in onCreate, or -1 when the extra is absent. It is passed to
     * the presenter, the player fragment, the playlist lookup and checkPlayerShow.
     */
    private int courseId;

    /**
     * Puts the course id under the same "courseId" key that onCreate reads back.
     */
    public static void quickStart(Context context , int courseId){
        Intent intent = new Intent();
        intent.setClass(context,NetCourseWare2Activity.class);
        intent.putExtra("courseId",courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_course_ware2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Goes through onBackPressed rather than finish, so the toolbar arrow gets the same
        // stop-playback dialog as the system back key.
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.theme_color),getResources().getColor(R.color.theme_color));
        // The lambda reads mPresenter only when the user pulls, and mPresenter is assigned later
        // in onCreate. The spinner is stopped by refreshSucceed or refreshFailure.
        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        courseId = getIntent().getIntExtra("courseId",-1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NetCourseAdapter(this);
        recyclerView.addItemDecoration(mAdapter.getItemDecoration(this));
        recyclerView.setAdapter(mAdapter);

        // Scoped to this activity, so one instance serves the whole screen for the activity's
        // lifetime.
        audioPlayerViewModel = ViewModelProviders.of(this).get(AudioPlayerViewModel.class);
        // The player panel is shown before the file id is posted. postValue delivers on the main
        // thread later, not inside this call.
        mAdapter.setOnAudioPlayerListener(ware->{
            showAudioPlayer();
            audioPlayerViewModel.play.postValue(ware.getFileId());
        });
        // valueA is an event code and valueB is passed on to the adapter. Code 3 calls
        // updatePlayerState(valueB, false), code 4 calls updatePlayerState(valueB, true), and code
        // 5 calls stopAll. Any other code is ignored.
        audioPlayerViewModel.playerBehavior.observe(this, integerSongCouple -> {
            switch (integerSongCouple.valueA){
                case 3:
                    mAdapter.updatePlayerState(integerSongCouple.valueB,false);
                    break;
                case 4:
                    mAdapter.updatePlayerState(integerSongCouple.valueB,true);
                    break;
                case 5:
                    mAdapter.stopAll();
                    break;
            }
        });
        // Pull-to-refresh is disabled for as long as the view model reports true and is enabled
        // again on false.
        audioPlayerViewModel.viewPagerNoScroll.observe(this, notScroll-> refreshLayout.setEnabled(!notScroll));

        // The presenter's constructor calls setPresenter(this), so mPresenter ends up holding the
        // same object either way.
        mPresenter = new NetCourseWarePresenter(this,courseId);
        // Progress stays on screen until getSucceed or getFailure swaps it for content, empty or
        // error.
        multiStateHelper.showProgress();
        mPresenter.get();
    }

    /**
     * Adds the player fragment only when the layout_audio container is empty. If it is already
     * there, neither the fragment nor the playlist changes. If MusicPlayer is not initialised yet,
     * a toast says the player is still loading and to try again later.
     */
    private void showAudioPlayer(){
        if (MusicPlayer.isInit()){
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_audio);
            if (fragment == null){
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                AudioPlayerFragment playerFragment = AudioPlayerFragment.newInstance(courseId);
                FragmentTransaction replaced = ft.replace(R.id.layout_audio, playerFragment);
                VdsAgent.onFragmentTransactionReplace(ft, R.id.layout_audio, playerFragment, replaced);
                // Unlike plain commit, this does not throw if the activity's state has already
                // been saved.
                replaced.commitAllowingStateLoss();
                // The playlist is built from the adapter's current data, so setData must already
                // have run. getSucceed calls this only after setData.
                MusicPlayer.updatePlayList(mAdapter.getSongInfo(courseId));
            }
        }else{
            showToast("音乐播放器还未完成加载，请稍后再试");
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only when the notification check returns false and audio is playing.
        // "Close" stops playback and leaves, "continue playing" leaves with audio still running,
        // and "cancel" just dismisses the dialog. Touching outside the dialog does not close it.
        if (!AudioPlayerUtils.isCheckNotification(this)){
            if (MusicPlayer.isPlaying()){
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setTitle("需要关闭音频播放吗？")
                        .setMessage("由于没有打开通知栏显示权限，退出此页面，会失去对音频播放的控制，需要关闭音频播放吗？")
                        .setPositiveButton("关闭", (dialog, which) -> {
                            VdsAgent.lambdaOnDialogClick(dialog, which);
                            MusicPlayer.stop();
                            dialog.dismiss();
                            super.onBackPressed();
                        }).setNeutralButton("继续播放", (dialog, which) -> {
                            VdsAgent.lambdaOnDialogClick(dialog, which);
                            dialog.dismiss();
                            super.onBackPressed();
                        }).setNegativeButton("取消", (dialog, which) -> {
                            VdsAgent.lambdaOnDialogClick(dialog, which);
                            dialog.dismiss();
                        }).create();
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
                VdsAgent.showDialog((Dialog) dlg);
                // Skips super.onBackPressed, so the screen stays open until one of the leaving
                // buttons runs it.
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter drops its view reference and cancels its task, so a late network result
        // cannot call back into this destroyed activity.
        mPresenter.onDestroy();
    }

    @Override
    public void getSucceed(List<WareGroup> wareGroups) {
        // A null or empty list shows the empty state ("no related courseware"). Its retry shows
        // progress again and repeats get.
        if (wareGroups == null || wareGroups.isEmpty()){
            multiStateHelper.showEmpty("没有相关的课件",v->{
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
            return;
        }
        multiStateHelper.showContent();
        mAdapter.setData(wareGroups);
        // Restores the player panel for this course after the data load. This comes after setData,
        // so showAudioPlayer can build the playlist.
        if (MusicPlayer.checkPlayerShow(courseId)){
            showAudioPlayer();
        }
    }

    @Override
    public void getFailure(String message) {
        multiStateHelper.showErrorState(message, v->{
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.get();
        });
    }

    @Override
    public void refreshSucceed(List<WareGroup> wareGroups) {
        refreshLayout.setRefreshing(false);
        // The data is replaced before the empty check, so an empty refresh result also clears the
        // adapter.
        mAdapter.setData(wareGroups);
        if (wareGroups == null || wareGroups.isEmpty()){
            multiStateHelper.showEmpty("没有课件", v->{
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        }
    }

    @Override
    public void refreshFailure(String message) {
        // On failure the list already shown is kept, and only a toast reports the message.
        refreshLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void setPresenter(NetCourseWareContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
