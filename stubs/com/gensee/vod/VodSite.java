// Plain stand-in for the VOD SDK's site: a recording is read from the run's data
// (https://<domain>/gensee/vod/<number>), else the SDK's errors are answered (15 no such recording, -103 site unavailable).
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.net.RunData;
import com.gensee.room.OnTaskRet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodSite {
    /** A recording as the run's data gives it. */
    public static class Recording {
        public String vodId;
        public int duration;
        public List<DocInfo> docs;
        public List<ChatMsg> chats;
    }

    public static final Map<String, Recording> RECORDINGS = new HashMap<>();
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public static void init(Context context, OnTaskRet ret) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        String[] out = new String[1];
        int code = RunData.request(param.getDomain(), "vod/" + param.getNumber(), null, out);
        if (code != 200) {
            listener.onVodErr(code == 404 ? 15 : -103);
            return;
        }
        Recording r = RunData.GSON.fromJson(out[0], Recording.class);
        RECORDINGS.put(r.vodId, r);
        listener.onVodDetail(new VodObject());
        listener.onVodObject(r.vodId);
    }

    /**
     * The data holds the whole history, so the first page is the last one. Like the SDK's, the
     * answer comes after the request has returned (here on a later turn of the main looper).
     */
    public void getChatHistory(String vodId, int page) {
        Recording r = RECORDINGS.get(vodId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onChatHistory(vodId, r.chats, page, false));
    }

    public interface OnVodListener {
        void onVodErr(int code);

        void onVodObject(String vodId);

        void onChatHistory(String vodId, List<ChatMsg> msgs, int page, boolean more);

        void onQaHistory(String vodId, List<QAMsg> msgs, int page, boolean more);

        void onVodDetail(VodObject vodObject);
    }
}
