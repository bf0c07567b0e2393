/*
 * Mutable event bundling an int index with a WordRelateVideoData and a MainWordSet. The
 * constructor stores all three references as given, with no copies or null checks. Each value has
 * its own getter and setter, so a receiver sees any later change the sender makes to the same
 * objects, and either side can swap a value after posting.
 */
package com.selderia.meilian.event;

import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.bean.WordRelateVideoData;

public class EventSpeak_WordRelateVideoData {
    private int index;
    private WordRelateVideoData wordRelateVideoData;
    private MainWordSet mainWordSet;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public WordRelateVideoData getWordRelateVideoData() {
        return wordRelateVideoData;
    }

    public void setWordRelateVideoData(WordRelateVideoData wordRelateVideoData) {
        this.wordRelateVideoData = wordRelateVideoData;
    }

    public MainWordSet getMainWordSet() {
        return mainWordSet;
    }

    public void setMainWordSet(MainWordSet mainWordSet) {
        this.mainWordSet = mainWordSet;
    }

    public EventSpeak_WordRelateVideoData(int index, WordRelateVideoData wordRelateVideoData, MainWordSet mainWordSet) {
        this.index = index;
        this.wordRelateVideoData = wordRelateVideoData;
        this.mainWordSet = mainWordSet;
    }
}
