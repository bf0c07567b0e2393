/*
 * Holds one vocabulary word with its text, analysis text, numeric id and speech string, all set
 * and read through plain accessors with no checks, so unset strings are null and wordId is 0.
 */
package com.veldanix.meten_me.model.entity.word;

public class Word {

    private String word;
    private String wordAnalyze;
    private int wordId;
    private String wordSpeech;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordAnalyze() {
        return wordAnalyze;
    }

    public void setWordAnalyze(String wordAnalyze) {
        this.wordAnalyze = wordAnalyze;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWordSpeech() {
        return wordSpeech;
    }

    public void setWordSpeech(String wordSpeech) {
        this.wordSpeech = wordSpeech;
    }
}
