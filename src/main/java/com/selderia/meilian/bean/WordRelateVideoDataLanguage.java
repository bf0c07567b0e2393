/*
 * Pairs one WordRelateVideoData with a language flag and three animation flags, all kept in plain
 * mutable fields behind getters and setters. The flag here is separate from the wrapped object's
 * own isLanguage, and nothing keeps the two in step.
 */
package com.selderia.meilian.bean;

import java.io.Serializable;

public class WordRelateVideoDataLanguage implements Serializable {

    /**
     * Serializing this object also serializes the wrapped WordRelateVideoData, which may be null.
     */
    private WordRelateVideoData mWordRelateVideoData;
    private boolean isLanguage;
    /**
     * The three animation flags start false; only the five-argument constructor or their setters
     * change them.
     */
    private boolean isPlayViewAnim = false;
    private boolean isRecordingAnim = false;
    private boolean isComperAnim = false;


    public WordRelateVideoDataLanguage(){

    }


    /**
     * Leaves the three animation flags at false.
     */
    public WordRelateVideoDataLanguage(WordRelateVideoData mWordRelateVideoData,boolean isLanguage) {
        this.mWordRelateVideoData = mWordRelateVideoData;
        this.isLanguage = isLanguage;
    }


    public WordRelateVideoDataLanguage(WordRelateVideoData mWordRelateVideoData, boolean isLanguage, boolean isPlayViewAnim, boolean isRecordingAnim, boolean isComperAnim) {
        this.mWordRelateVideoData = mWordRelateVideoData;
        this.isLanguage = isLanguage;
        this.isPlayViewAnim = isPlayViewAnim;
        this.isRecordingAnim = isRecordingAnim;
        this.isComperAnim = isComperAnim;
    }

    public WordRelateVideoData getmWordRelateVideoData() {
        return mWordRelateVideoData;
    }

    public void setmWordRelateVideoData(WordRelateVideoData mWordRelateVideoData) {
        this.mWordRelateVideoData = mWordRelateVideoData;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    public boolean isPlayViewAnim() {
        return isPlayViewAnim;
    }

    public void setPlayViewAnim(boolean playViewAnim) {
        isPlayViewAnim = playViewAnim;
    }

    public boolean isRecordingAnim() {
        return isRecordingAnim;
    }

    public void setRecordingAnim(boolean recordingAnim) {
        isRecordingAnim = recordingAnim;
    }

    public boolean isComperAnim() {
        return isComperAnim;
    }

    public void setComperAnim(boolean comperAnim) {
        isComperAnim = comperAnim;
    }
}
