/*
 * Serializable per-user, per-word learning record: the word's identity and content alongside the
 * user's result for each question type, the current step, ordering and video and line ids, and an
 * update time. It declares no constructor, so the implicit no-arg one leaves the ints and the long
 * at 0 and every String null until setters fill them.
 */
package com.selderia.meilian.bean;

import java.io.Serializable;

/**
 * Without a serialVersionUID the default one is computed from the class's shape, so adding,
 * removing or retyping a field breaks reading instances serialized before.
 */
public class NewUnitWordUserLearningData implements Serializable {
    /** id */
    private int userId;
    /**
     * The class attaches no unit to this long; any value passed to the setter is kept as is.
     */
    private long updatedDateTime;

    /** 单元的初始id */
    private int unitId;
    /** 单词初始id */
    private int wordId;
    private String word;
    /** 单词对应的意思 */
    private String wordMeaning;
    /** 单词对应的词性 */
    private String speech;
    private int ossVideo;
    private String wordPronunciationUrl;
    private String wordPronunciationUrl2;

    private String enPhonic;
    /** 音标 */
    private String usPhonic;

    /** 认读题结果 */
    private String recognizeStatus;
    /** 选择题结果 */
    private String choiceResult;
    /** 朗读打分结果 */
    private String speakScore;
    /** 朗读单词结果 */
    private String speakWordResult;
    /** 拼写题结果 */
    private String spellResult;
    /**
     * Kept apart from spellResult; both are free-form Strings with no format enforced by this
     * class.
     */
    private String spellStatus;
    /** 学习步骤 */
    private String step;

    /**
     * The step accessors sit among the field declarations; step, like every other field, is null
     * until set.
     */
    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /** 排序序列 */
    private String sequence;
    /** 存放视频的id */
    private String videoId;
    /**
     * lineId and videoId are Strings while wordId and unitId are ints, so the two kinds of id are
     * not interchangeable without conversion.
     */
    private String lineId;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(long updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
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

    public String getRecognizeStatus() {
        return recognizeStatus;
    }

    public void setRecognizeStatus(String recognizeStatus) {
        this.recognizeStatus = recognizeStatus;
    }

    public String getChoiceResult() {
        return choiceResult;
    }

    public void setChoiceResult(String choiceResult) {
        this.choiceResult = choiceResult;
    }

    /**
     * The score comes back as a String; callers needing a number must parse it and handle null,
     * which is what a fresh instance holds.
     */
    public String getSpeakScore() {
        return speakScore;
    }

    public void setSpeakScore(String speakScore) {
        this.speakScore = speakScore;
    }

    public String getSpeakWordResult() {
        return speakWordResult;
    }

    public void setSpeakWordResult(String speakWordResult) {
        this.speakWordResult = speakWordResult;
    }

    public String getSpellResult() {
        return spellResult;
    }

    public void setSpellResult(String spellResult) {
        this.spellResult = spellResult;
    }

    public String getSpellStatus() {
        return spellStatus;
    }

    public void setSpellStatus(String spellStatus) {
        this.spellStatus = spellStatus;
    }

    /**
     * A String, unlike MainWordSet's int sequence; ordering these by String order is
     * lexicographic, so "10" sorts before "9".
     */
    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
