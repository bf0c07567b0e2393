/*
 * Callback that receives a volume level as an int named db.
 */
package com.gensee.rtlib.model;

public interface OnVolumeListener {
    void volume(int db);
}
