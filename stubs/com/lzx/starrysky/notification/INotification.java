// Working replacement for StarrySky's INotification: the player notification, and the broadcast its close button sends.
package com.lzx.starrysky.notification;

import com.lzx.basecode.SongInfo;

public interface INotification {
    String ACTION_CLOSE = "com.lzx.starrysky.close";

    void update(SongInfo songInfo, boolean playing);

    void hide();
}
