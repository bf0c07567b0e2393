// Plain stand-in for the VOD SDK's player: it reports the recording's documents and length from the
// run's data; no media decoder is here, so playback stays buffering.
package com.gensee.media;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.room.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.util.List;

public class VODPlayer {
    private OnVodPlayListener listener;

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void play(String vodId, OnVodPlayListener listener, String pwd, boolean onlyAudio) {
        this.listener = listener;
        VodSite.Recording r = VodSite.RECORDINGS.get(vodId);
        if (r == null) {
            listener.onInit(7, !onlyAudio, 0, null);
            return;
        }
        listener.onInit(0, !onlyAudio, r.duration, r.docs);
        listener.onCaching(true);
    }

    public boolean pause() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    public boolean stop() {
        if (listener != null) listener.onPlayStop();
        return true;
    }

    public void release() {
        listener = null;
    }

    public boolean seekTo(int position) {
        return false;
    }

    public boolean setSpeed(PlaySpeed speed, OnTaskRet ret) {
        return false;
    }

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docs);

        void onError(int code);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPageSize(int pos, int w, int h);

        void onPosition(int position);

        void onRecordInfo(long a, long b, long c);

        void onSeek(int position);

        void onChatCensor(String a, String b);

        void onBroadCastMsg(List<BroadCastMsg> list);

        void onChat(List<ChatMsg> list);

        void onAudioLevel(int level);

        void onVideoSize(int a, int b, int c);

        void onLayoutSet(int a, int b);

        void onCaching(boolean caching);

        void onVideoStart();

        void onDocInfo(List<DocInfo> docs);
    }
}
