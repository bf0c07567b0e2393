/*
 * Holds one speaking attempt inside a word result: its sequence, a video id, a line id, and a
 * score and a status kept as Strings. Instances sit in MetenWordResultModel.wordsSpeak. The
 * no-argument constructor leaves the ints at 0 and the strings null for the setters to fill.
 */
package com.veldanix.meten_me.model.entity.ec;

import java.io.Serializable;

public class MetenSpeakResultModel implements Serializable {
    private int sequence;
    private int videoId;
    private String lineId;
    /**
     * Kept as text, so a caller has to parse it before comparing it as a number.
     */
    private String speakScore;
    private String wordStatus;

    public MetenSpeakResultModel() {
    }

    public MetenSpeakResultModel(int sequence, int videoId, String lineId, String speakScore, String wordStatus) {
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
        return wordStatus;
    }

    public void setWordStatus(String wordStatus) {
        this.wordStatus = wordStatus;
    }
}
