/*
 * Holds one speaking result inside a word result: its order, the video and line it belongs to, its
 * score and a word status, with score and line kept as text. Instances are built with all fields
 * at once or filled through setters, and are nested in the wordsSpeak list of
 * MetenWordResultModel.
 */
package com.selderia.meilian.uploadbean;

import java.io.Serializable;

public class MetenSpeakResultModel implements Serializable {
    private int sequence;
    private int videoId;
    private String lineId;
    private String speakScore;
    private String wordStatus;

    public MetenSpeakResultModel() {
    }

    /**
     * Fills every field in one call; the no-argument form leaves the ints at 0 and the strings
     * null.
     */
    public MetenSpeakResultModel(int sequence, int videoId, String lineId,
                                 String speakScore, String wordStatus) {
        this.sequence = sequence;
        this.videoId = videoId;
        this.lineId = lineId;
        this.speakScore = speakScore;
        this.wordStatus = wordStatus;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getSpeakScore() {
        return speakScore;
    }

    public void setSpeakScore(String speakScore) {
        this.speakScore = speakScore;
    }

    public String getWordStatus() {
        return this.wordStatus;
    }

    public void setWordStatus(String wordStatus) {
        this.wordStatus = wordStatus;
    }
}
