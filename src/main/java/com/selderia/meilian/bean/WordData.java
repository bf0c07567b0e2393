/*
 * Serializable description of a single word: spelling, pronunciation, a definition and an English
 * definition, an example, part of speech, an audio URL and an integer difficulty level, with
 * accessors, an empty and a full constructor, and a toString covering every field.
 */
package com.selderia.meilian.bean;

import java.io.Serializable;

public class WordData implements Serializable {

    /**
     * The fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits such as adding a field; changing this number makes them unreadable.
     */
    private static final long serialVersionUID = 3217082110523010456L;

    /** 单词字符串(正确拼写) */
    private String orthography;
    /** 发音 */
    private String pronunciation;
    /** 释义 */
    private String definition;
    /** 英文释义 */
    private String definitionEn;
    /** 例句 */
    private String example;
    /** 词性 */
    private String partOfSpeech;
    /** 音频地址 */
    private String audioURL;
    /** 难度等级 */
    private int difficultyLevel;

    public String getOrthography() {
        return orthography;
    }

    public void setOrthography(String orthography) {
        this.orthography = orthography;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDefinitionEn() {
        return definitionEn;
    }

    public void setDefinitionEn(String definitionEn) {
        this.definitionEn = definitionEn;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    /**
     * Leaves every String null and difficultyLevel 0, which the class does not distinguish from a
     * real level of 0.
     */
    public WordData() {
    }

    /**
     * Arguments are positional and seven are Strings, so swapping two of them still compiles and
     * stores values in the wrong fields; the order is orthography, pronunciation, definition,
     * definitionEn, example, partOfSpeech, audioURL, difficultyLevel.
     */
    public WordData(String orthography, String pronunciation, String definition, String definitionEn, String example, String partOfSpeech, String audioURL, int difficultyLevel) {
        this.orthography = orthography;
        this.pronunciation = pronunciation;
        this.definition = definition;
        this.definitionEn = definitionEn;
        this.example = example;
        this.partOfSpeech = partOfSpeech;
        this.audioURL = audioURL;
        this.difficultyLevel = difficultyLevel;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, e.g. definitionEn='null'.
        return "WordData{" +
                "orthography='" + orthography + '\'' +
                ", pronunciation='" + pronunciation + '\'' +
                ", definition='" + definition + '\'' +
                ", definitionEn='" + definitionEn + '\'' +
                ", example='" + example + '\'' +
                ", partOfSpeech='" + partOfSpeech + '\'' +
                ", audioURL='" + audioURL + '\'' +
                ", difficultyLevel=" + difficultyLevel +
                '}';
    }
}
