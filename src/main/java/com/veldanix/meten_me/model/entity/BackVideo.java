package com.veldanix.meten_me.model.entity;

/**
 * One recorded video of an online course. Turned into JSON for the gensee player, which reads
 * videoNum and duration back under the same names.
 */
public class BackVideo {
    /**
     * Renaming either field changes its JSON key for the player.
     */
    private String videoNum;
    // Only passed through to the player's JSON.
    private long duration;

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }
}
