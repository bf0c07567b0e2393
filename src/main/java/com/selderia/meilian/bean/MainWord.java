/*
 * Plain holder pairing a pronunciation URL with a display-detail string, with accessors and a
 * toString that prints both values.
 */
package com.selderia.meilian.bean;

public class MainWord {
    private String wordPronunciationUrl;
    private String wordDisplayDetail;

    public MainWord(String wordPronunciationUrl, String wordDisplayDetail) {
        this.wordPronunciationUrl = wordPronunciationUrl;
        this.wordDisplayDetail = wordDisplayDetail;
    }

    /**
     * Leaves both fields null until the setters run; the class does not implement Serializable, so
     * it cannot be written with Java serialization.
     */
    public MainWord() {
    }

    public String getWordPronunciationUrl() {
        return wordPronunciationUrl;
    }

    public void setWordPronunciationUrl(String wordPronunciationUrl) {
        this.wordPronunciationUrl = wordPronunciationUrl;
    }

    public String getWordDisplayDetail() {
        return wordDisplayDetail;
    }

    public void setWordDisplayDetail(String wordDisplayDetail) {
        this.wordDisplayDetail = wordDisplayDetail;
    }

    @Override
    public String toString() {
        return "MainWord{" +
                "wordPronunciationUrl='" + wordPronunciationUrl + '\'' +
                ", wordDisplayDetail='" + wordDisplayDetail + '\'' +
                '}';
    }
}
