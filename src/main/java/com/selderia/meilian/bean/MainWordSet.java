/*
 * Serializable record of one word within a unit: identifiers, spelling, meaning, part of speech, a
 * video number, two pronunciation URLs, British and American phonetics, and a public resultModel
 * slot. Three constructors fill different subsets and leave the rest at Java defaults, 0 or null;
 * the remaining fields are set through setters or by assigning resultModel directly.
 */
package com.selderia.meilian.bean;

import com.selderia.meilian.uploadbean.MetenWordResultModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one is computed from the class's shape and
 * changes when fields change; data serialized before such a change then fails to deserialize.
 */
public class MainWordSet implements Serializable {

    /**
     * Defaults to 0 when a constructor does not set it, so 0 cannot be told apart from an unset
     * id.
     */
    private int id;
    /** 单元的id */
    private int unitId;
    /** 单词 */
    private String word;
    /** 序列 */
    private int sequence;
    /** 单词的意思 */
    private String wordMeaning;
    /** 单词词性 */
    private String speech;
    private int ossVideo;
    private String wordPronunciationUrl;
    private String wordPronunciationUrl2;
    /** 英式音标 */
    private String enPhonic;
    /** 美式音标 */
    private String usPhonic;
    /**
     * Public and not transient: serializing an instance succeeds only while this is null or its
     * class is itself Serializable; toString leaves it out.
     */
    public MetenWordResultModel resultModel;

    public MainWordSet() {
    }

    /**
     * The fullest constructor; wordPronunciationUrl2, enPhonic, usPhonic and resultModel still
     * start null.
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
     * Same as the constructor above without ossVideo, which stays 0.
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
     * Text-only form: id, unitId, sequence and ossVideo are 0 and every URL is null.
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
        // Prints every field except resultModel.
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
