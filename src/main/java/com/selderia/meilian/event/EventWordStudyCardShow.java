/*
 * Event pairing a WordData with a SpeakResultWord. There are no setters, so values set by the
 * two-argument constructor stay fixed, while the no-argument form leaves both null. getWordData
 * returns the field named word.
 */
package com.selderia.meilian.event;

import com.selderia.meilian.bean.WordData;
import com.selderia.meilian.speakmodel.speakresult.SpeakResultWord;

public class EventWordStudyCardShow {
    private WordData word;
    private SpeakResultWord speakResultWord;

    public WordData getWordData() {
        return word;
    }

    public SpeakResultWord getSpeakResultWord() {
        return speakResultWord;
    }

    public EventWordStudyCardShow(WordData word, SpeakResultWord speakResultWord) {

        this.word = word;
        this.speakResultWord = speakResultWord;
    }

    public EventWordStudyCardShow() {
    }
}
