// Plain stand-in for the live SDK's site lookup: the room must be in the run's data
// (https://<domain>/gensee/live/<number>), else the SDK's errors are answered (0 no such room, -103 site unavailable).
package com.gensee.net;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.room.RtSimpleImpl;

public class RtComp {
    private final Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(InitParam param) {
        String[] out = new String[1];
        int code = RunData.request(param.getDomain(), "live/" + param.getNumber(), null, out);
        if (code != 200) {
            callback.onErr(code == 404 ? 0 : -103);
            return;
        }
        RtSimpleImpl.ROOMS.put(param.getDomain(), new Object[]{param, out[0]});
        callback.onInited(param.getDomain());
    }

    public interface Callback {
        void onInited(String domain);

        void onErr(int errCode);
    }
}
