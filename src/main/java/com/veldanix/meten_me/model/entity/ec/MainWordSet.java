/*
 * Holds one vocabulary entry of a unit: the word, its meaning, its speech text, its order within
 * the unit and its pronunciation links, plus a public link to a MetenWordResultModel holding the
 * learner's result for it. The three constructors fill different subsets of fields, and any field
 * not passed stays at its Java default of 0 or null. The getters and setters are plain, and
 * toString prints the stored values.
 */
package com.veldanix.meten_me.model.entity.ec;

import java.io.Serializable;

public class MainWordSet implements Serializable {
    private int id;
    private int unitId;
    private String word;
    private int sequence;
    private String wordMeaning;
    private String speech;
    private int ossVideo;
    private String wordPronunciationUrl;
    private String wordPronunciationUrl2;
    private String enPhonic;
    private String usPhonic;

    /**
     * No constructor sets this public field, so it is null until a caller assigns it. toString
     * leaves it out, but it is written along with the entry when the object is serialized.
     */
    public MetenWordResultModel resultModel;

    public MainWordSet() {
    }

    /**
     * Sets every field except wordPronunciationUrl2, enPhonic and usPhonic, which stay null until
     * their setters run.
     */
    public MainWordSet(int id, int unitId, String word, int sequence, String wordMeaning, String speech, int ossVideo, String wordPronunciationUrl) {
        this.id = id;
        this.unitId = unitId;
        this.word = word;
        this.sequence = sequence;
        this.wordMeaning = wordMeaning;
        this.speech = speech;
        this.ossVideo = ossVideo;
        this.wordPronunciationUrl = wordPronunciationUrl;
    }

    /**
     * Same as the eight-argument form but without ossVideo, which therefore stays 0.
     */
    public MainWordSet(int id, int unitId, String word, int sequence, String wordMeaning, String speech, String wordPronunciationUrl) {
        this.id = id;
        this.unitId = unitId;
        this.word = word;
        this.sequence = sequence;
        this.wordMeaning = wordMeaning;
        this.speech = speech;
        this.wordPronunciationUrl = wordPronunciationUrl;
    }

    /**
     * Carries only text: id, unitId, sequence and ossVideo are 0, and every URL and phonetic field
     * is null.
     */
    public MainWordSet(String word, String wordMeaning, String speech) {
        this.word = word;
        this.wordMeaning = wordMeaning;
        this.speech = speech;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getWordMeaning() {
        return wordMeaning;
    }

    public void setWordMeaning(String wordMeaning) {
        this.wordMeaning = wordMeaning;
    }

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public int getOssVideo() {
        return ossVideo;
    }

    public void setOssVideo(int ossVideo) {
        this.ossVideo = ossVideo;
    }

    public String getWordPronunciationUrl() {
        return wordPronunciationUrl;
    }

    public void setWordPronunciationUrl(String wordPronunciationUrl) {
        this.wordPronunciationUrl = wordPronunciationUrl;
    }

    public String getWordPronunciationUrl2() {
        return wordPronunciationUrl2;
    }

    public void setWordPronunciationUrl2(String wordPronunciationUrl2) {
        this.wordPronunciationUrl2 = wordPronunciationUrl2;
    }

    public String getEnPhonic() {
        return enPhonic;
    }

    public void setEnPhonic(String enPhonic) {
        this.enPhonic = enPhonic;
    }

    public String getUsPhonic() {
        return usPhonic;
    }

    public void setUsPhonic(String usPhonic) {
        this.usPhonic = usPhonic;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null word prints as word='null' and an
        // empty one as word=''. Numeric fields print bare.
        return "MainWordSet{" +
                "id=" + id +
                ", unitId=" + unitId +
                ", word='" + word + '\'' +
                ", sequence=" + sequence +
                ", wordMeaning='" + wordMeaning + '\'' +
                ", speech='" + speech + '\'' +
                ", ossVideo=" + ossVideo +
                ", wordPronunciationUrl='" + wordPronunciationUrl + '\'' +
                ", wordPronunciationUrl2='" + wordPronunciationUrl2 + '\'' +
                ", enPhonic='" + enPhonic + '\'' +
                ", usPhonic='" + usPhonic + '\'' +
                '}';
    }
}
