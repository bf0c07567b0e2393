/*
 * Hosts one of two shared live-stream surfaces from the LiveServer singleton, a document view or a
 * video view, inside mPlayerContent, and drives it from integer codes published on an
 * activity-scoped OnlineLiveViewModel. Codes on operate attach the document or video view, empty
 * the container, or fill it only when empty, while codes on flexViewChange resize the exchange
 * button or swap the player for an audio waveform. isDoc remembers which surface was last chosen,
 * and both the exchange click and videoClosed read it to decide which code to publish. A view can
 * have only one parent, so every add is guarded by getParent() == null, and the container is
 * emptied when the view is destroyed so the surfaces are detached again.
 */
package com.gensee.rtlib.onlinecourse.living.f;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.onlinecourse.living.OnlineLiveViewModel;
import com.gensee.rtlib.onlinecourse.widget.VoiceLineView;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_onlinecourse.R;

public class LiveFlexFragment extends BaseFragment {

    private ViewGroup mPlayerContent;
    private View exchangeView;
    private VoiceLineView mAudioWaveView;

    private OnlineLiveViewModel mOnlineLiveViewModel;

    /**
     * Starts true, so until a command arrives the exchange click and videoClosed behave as if the
     * document is shown.
     */
    private boolean isDoc = true;

    private LiveServer mLiveServer;

    public static LiveFlexFragment newInstance() {
        return new LiveFlexFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLiveServer = LiveServer.getInstance();

        mOnlineLiveViewModel = ViewModelProviders.of(getActivity()).get(OnlineLiveViewModel.class);
        // Observed with the fragment as lifecycle owner, so LiveData removes this observer when
        // the fragment is destroyed.
        mOnlineLiveViewModel.operate.observe(this, integer -> {
            switch (integer) {
                case 13://打开文档
                    isDoc = true;
                    // addView would throw if the surface still had a parent, so a surface attached
                    // elsewhere is skipped, yet isDoc has already been switched.
                    if (mLiveServer.getGsDocViewGx() != null && mLiveServer.getGsDocViewGx().getParent() == null)
                        mPlayerContent.addView(mLiveServer.getGsDocViewGx());
                    break;
                case 12://打开视频
                    isDoc = false;
                    if (mLiveServer.getGsVideoView() != null && mLiveServer.getGsVideoView().getParent() == null)
                        mPlayerContent.addView(mLiveServer.getGsVideoView());
                    break;
                case 20:
                    // The container is emptied before 21 is published, so whoever observes 21
                    // finds the shared surfaces already detached.
                    mPlayerContent.removeAllViews();
                    mOnlineLiveViewModel.setOperate(21);
                    break;
                case 22:
                    // Only fill the player when it is still empty, preferring the document view
                    if (mPlayerContent.getChildCount() > 0) {
                        return;
                    }
                    // Example: the document view exists but is still attached elsewhere, so the
                    // else branch runs, isDoc becomes false and the video view is added if it is
                    // free; if neither view is free the container stays empty.
                    if (mLiveServer.getGsDocViewGx() != null && mLiveServer.getGsDocViewGx().getParent() == null) {
                        isDoc = true;
                        mPlayerContent.addView(mLiveServer.getGsDocViewGx());
                    } else {
                        isDoc = false;
                        if (mLiveServer.getGsVideoView() != null && mLiveServer.getGsVideoView().getParent() == null) {
                            mPlayerContent.addView(mLiveServer.getGsVideoView());
                        }
                    }
                    break;
            }
        });
        mOnlineLiveViewModel.flexViewChange.observe(this, integer -> {
            switch (integer) {
                case 1://变小
                    changeExchangeLayoutParams(false);
                    break;
                case 2://变大
                    changeExchangeLayoutParams(true);
                    break;
                case 3://关闭视频
                    videoClosed();
                    break;
                case 4:
                    videoOpen();
                    break;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_flex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayerContent = view.findViewById(R.id.player_content);
        exchangeView = view.findViewById(R.id.iv_exchange);
        mAudioWaveView = view.findViewById(R.id.voice_line);
        // Publishes 0 when the document is shown and 1 otherwise, then detaches the current
        // surface so it is free to be attached by another parent.
        exchangeView.setOnClickListener(v -> {
            if (isDoc) {
                mOnlineLiveViewModel.setOperate(0);
            } else {
                mOnlineLiveViewModel.setOperate(1);
            }
            mPlayerContent.removeAllViews();
        });
        mPlayerContent.removeAllViews();
        // Unlike the observer, this path does no null checks, so whenever LiveServer is not
        // released both surfaces must already exist.
        if (!LiveServer.isRelease()) {
            if (mLiveServer.getGsDocViewGx().getParent() == null) {
                mPlayerContent.addView(mLiveServer.getGsDocViewGx());
            } else if (mLiveServer.getGsVideoView().getParent() == null) {
                mPlayerContent.addView(mLiveServer.getGsVideoView());
            }
        }
        // The waveform starts hidden; only videoClosed shows and starts it.
        mAudioWaveView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the shared surfaces so a later onViewCreated can add them to a new container
        // without a parent conflict.
        mPlayerContent.removeAllViews();
    }

    /**
     * Width and height get the same dimension so the button stays square, and the right and bottom
     * margins get the same value; the cast requires the button's parent to use margin layout
     * params.
     */
    private void changeExchangeLayoutParams(boolean large) {
        final int exchangeSize;
        final int exchangeMargin;
        if (large) {
            exchangeSize = getResources().getDimensionPixelOffset(R.dimen.online_live_exchange_large);
            exchangeMargin = getResources().getDimensionPixelOffset(R.dimen.online_live_exchange_large_margin);
        } else {
            exchangeSize = getResources().getDimensionPixelOffset(R.dimen.online_live_exchange_small);
            exchangeMargin = getResources().getDimensionPixelOffset(R.dimen.online_live_exchange_small_margin);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) exchangeView.getLayoutParams();
        layoutParams.width = exchangeSize;
        layoutParams.height = exchangeSize;
        layoutParams.rightMargin = exchangeMargin;
        layoutParams.bottomMargin = exchangeMargin;
        // Reassigning the mutated params requests a new layout so the new size takes effect.
        exchangeView.setLayoutParams(layoutParams);
    }

    /**
     * Reverses videoClosed for the waveform and button, but attaches no surface; the container
     * becomes visible with whatever children it still has.
     */
    private void videoOpen() {
        mPlayerContent.setVisibility(View.VISIBLE);
        mAudioWaveView.stop();
        mAudioWaveView.setVisibility(View.GONE);
        exchangeView.setVisibility(View.VISIBLE);
    }

    private void videoClosed() {
        // The video view is used without a null check, so it must exist whenever code 3 arrives.
        mLiveServer.getGsVideoView().renderDefault();
        // When the document is shown it is detached and 0 is published, the same code the exchange
        // click sends in that state.
        if (isDoc) {
            mPlayerContent.removeAllViews();
            mOnlineLiveViewModel.setOperate(0);
        }
        mPlayerContent.setVisibility(View.GONE);
        mAudioWaveView.setVisibility(View.VISIBLE);
        mAudioWaveView.start();
        exchangeView.setVisibility(View.GONE);
    }
}
