/*
 * Lists one lesson's audio documents at one level and links the list to a player panel and to an
 * activity-scoped AudioPlayerViewModel. Loading goes through the presenter: loadData and
 * pull-to-refresh request data, and results come back through getSucceed/getFailure or
 * refreshSucceed/refreshFailure, which fill the adapter and switch the MultiStateView. Tapping a
 * row opens the player panel, which turns the list into a SongInfo playlist the first time the
 * panel is added, and posts the doc id to the view model. playerBehavior events from the view
 * model then update which row the adapter highlights.
 */
package com.veldanix.meten_me.uik.course.elib.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzx.app.MusicPlayer;
import com.lzx.basecode.SongInfo;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.ELibData;
import com.veldanix.meten_me.model.entity.course.ELibLevel;
import com.veldanix.meten_me.uik.course.elib.ElibDataContract;
import com.veldanix.meten_me.uik.course.elib.ElibDataPresenter;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerFragment;
import com.veldanix.meten_me.uik.course.elib.audioplayer.AudioPlayerViewModel;

import java.util.ArrayList;
import java.util.List;

public class AudioElibFragment extends BaseLazyFragment implements ElibDataContract.View {

    /**
     * level and mLessonId come from the arguments written by newInstance. They feed the presenter,
     * the panel and each SongInfo.
     */
    private ELibLevel level;
    private int mLessonId;
    private MultiStateHelper multiStateHelper;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Assigned only in setPresenter. loadData, the refresh listener, the retry actions and
     * onDestroyView all call through it.
     */
    private ElibDataContract.Presenter mPresenter;

    private AudioPlayerViewModel viewModel;
    private AudioAdapter mAudioAdapter;

    /**
     * The argument keys "level" and "lessonId" must match the ones onCreateView reads back.
     */
    public static AudioElibFragment newInstance(ELibLevel level, int lessonId) {

        AudioElibFragment fragment = new AudioElibFragment();
        Bundle args = new Bundle();
        args.putParcelable("level", level);
        args.putInt("lessonId", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLessonId = getArguments().getInt("lessonId");
        level = getArguments().getParcelable("level");
        return inflater.inflate(R.layout.fragment_audio_elib, container, false);
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        new ElibDataPresenter(this, mLessonId, level);

        // Using the activity as scope gives every fragment in that activity one shared
        // AudioPlayerViewModel, which is how this list and the player panel exchange events.
        viewModel = ViewModelProviders.of(getActivity()).get(AudioPlayerViewModel.class);
        // valueA is the player behavior code, valueB the song id
        viewModel.playerBehavior.observe(this, integerBooleanTwoCouple -> {
            // Code 5 clears the highlight, code 4 highlights song valueB with its wave running,
            // and code 3 highlights it with the wave stopped. Any other code is ignored.
            switch ((Integer) integerBooleanTwoCouple.valueA) {
                case 5:
                    mAudioAdapter.stopAll();
                    break;
                case 4:
                    mAudioAdapter.updatePlayerState((Integer) integerBooleanTwoCouple.valueB, true);
                    break;
                case 3:
                    mAudioAdapter.updatePlayerState((Integer) integerBooleanTwoCouple.valueB, false);
                    break;
            }
        });

        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.refresh();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_list));
        recyclerView.addItemDecoration(dividerItemDecoration);
        mAudioAdapter = new AudioAdapter(getActivity());
        recyclerView.setAdapter(mAudioAdapter);
        // The panel is shown before the id is posted. postValue delivers the id on the main thread
        // later, not at once.
        mAudioAdapter.setOnAudioPlayerListener(eLibData -> {
            showAudioPlayerPanel();
            viewModel.play.postValue(eLibData.getDocId());
        });

        // Pull-to-refresh stays off for as long as the view model reports true.
        viewModel.viewPagerNoScroll.observe(this, aBoolean -> {
            refreshLayout.setEnabled(!aBoolean);
        });
    }

    /**
     * Nothing opens until MusicPlayer reports it is initialised, and a toast is shown instead. The
     * container check stops repeated taps from stacking panels, so the playlist is built only when
     * the panel is first added. commitAllowingStateLoss lets the transaction go through even after
     * the fragment's state has been saved.
     */
    private void showAudioPlayerPanel() {
        if (MusicPlayer.isInit()) {
            if (getChildFragmentManager().findFragmentById(R.id.layout_audio) == null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                AudioPlayerFragment fragment = AudioPlayerFragment.newInstance(mLessonId);
                FragmentTransaction replaced = transaction.replace(R.id.layout_audio, fragment);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.layout_audio, fragment, replaced);
                replaced.commitAllowingStateLoss();
                dealWithAudio();
            }
        } else {
            showToast("播放器还未完成加载，请稍后再试");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down together with the view, because its callbacks touch views
        // that no longer exist after this.
        mPresenter.onDestroy();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The progress state is shown first, and getSucceed or getFailure replaces it with the
        // result.
        multiStateHelper.showProgress();
        mPresenter.get();
    }

    /**
     * Converts the adapter's current list into the player's playlist in the same order. Example:
     * docId 42 in lesson 7 becomes songId "42" with artist "7" and the level as its tag.
     */
    private void dealWithAudio() {
        List<ELibData> eLibDatas = mAudioAdapter.getLibDatas();

        List<SongInfo> audioList = new ArrayList<>(eLibDatas.size());
        SongInfo audio;
        for (int i = 0; i < eLibDatas.size(); i++) {
            ELibData eLibData = eLibDatas.get(i);
            audio = new SongInfo();
            audio.setSongId(String.valueOf(eLibData.getDocId()));
            audio.setSongName(eLibData.getDocName());
            audio.setSongUrl(eLibData.getUrl());
            audioList.add(audio);
            // Setting these after add still takes effect, because the list holds the same SongInfo
            // object.
            audio.setArtist(String.valueOf(mLessonId));
            audio.setTag(level);
        }

        MusicPlayer.updatePlayList(audioList);
    }

    @Override
    public void getSucceed(List<ELibData> eLibs) {
        if (eLibs != null && !eLibs.isEmpty()) {
            multiStateHelper.showContent();
            mAudioAdapter.setData(eLibs);
            // Reopens the player panel after a load when MusicPlayer reports it as shown for this
            // lesson.
            if (MusicPlayer.checkPlayerShow(mLessonId)) {
                showAudioPlayerPanel();
            }
        } else {
            // The retry action repeats a full load with the progress state, rather than a
            // pull-to-refresh.
            multiStateHelper.showEmpty("没有音频资源", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        }
    }

    @Override
    public void getFailure(String msg) {
        multiStateHelper.showErrorState(msg, v -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.get();
        });
    }

    @Override
    public void refreshSucceed(List<ELibData> eLibData) {
        // The spinner is stopped first, whatever the outcome.
        refreshLayout.setRefreshing(false);
        // The adapter is updated before the null check. A null list is passed as an empty list, so
        // the empty state is shown for null too.
        mAudioAdapter.setData(eLibData != null ? eLibData : new ArrayList<>());
        if (eLibData == null || eLibData.isEmpty()) {
            multiStateHelper.showEmpty("没有音频资源", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        } else {
            multiStateHelper.showContent();
        }
    }

    @Override
    public void refreshFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // A failed refresh leaves the current list and state as they are and only shows a centred
        // toast.
        showTaostCenter(msg);
    }

    @Override
    public void setPresenter(ElibDataContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
