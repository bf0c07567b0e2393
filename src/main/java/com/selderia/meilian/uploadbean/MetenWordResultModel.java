/*
 * Records one word's outcome in a study unit: the word and its id, speech and analysis text,
 * recognition, choice and spelling results, its order, a step label, an update time, and a list of
 * MetenSpeakResultModel speaking results. A MetenResultModel gathers these in its word list, so
 * one upload nests unit, word and speaking results in three levels. The two full constructors
 * differ only in whether the speaking list is set, and step and updatedDateTime can be set only
 * through setters.
 */
package com.selderia.meilian.uploadbean;

import java.io.Serializable;
import java.util.List;

public class MetenWordResultModel implements Serializable {
    private String word;
    private int wordId;
    private String wordspeech;
    private String wordAnalyze;
    private int recognizeStatus;
    /**
     * choiceResult and recognizeStatus are plain ints with no range checks, so any value passed in
     * is kept as is.
     */
    private int choiceResult;
    private String spellResult;
    private int spellStatus;
    private int sequence;
    private String step;
    /**
     * No constructor sets this, so it stays 0 until setUpdatedDateTime is called; step likewise
     * stays null until setStep runs.
     */
    private long updatedDateTime;
    private List<MetenSpeakResultModel> wordsSpeak;

    public MetenWordResultModel() {
    }

    /**
     * Leaves wordsSpeak null, so readers of getWordsSpeak must handle a missing list for objects
     * built this way.
     */
    public MetenWordResultModel(String word, int wordId, String wordspeech,
                                String wordAnalyze, int recognizeStatus, int choiceResult, String spellResult,
                                int spellStatus, int sequence) {
        this.word = word;
        this.wordId = wordId;
        this.wordspeech = wordspeech;
        this.wordAnalyze = wordAnalyze;
        this.recognizeStatus = recognizeStatus;
        this.choiceResult = choiceResult;
        this.spellResult = spellResult;
        this.spellStatus = spellStatus;
        this.sequence = sequence;
    }

    /**
     * Stores the given speaking list by reference rather than copying it.
     */
    public MetenWordResultModel(String word, int wordId, String wordspeech,
                                String wordAnalyze, int recognizeStatus, int choiceResult, String spellResult,
                                int spellStatus, int sequence, List<MetenSpeakResultModel> wordsSpeak) {
        this.word = word;
        this.wordId = wordId;
        this.wordspeech = wordspeech;
        this.wordAnalyze = wordAnalyze;
        this.recognizeStatus = recognizeStatus;
        this.choiceResult = choiceResult;
        this.spellResult = spellResult;
        this.spellStatus = spellStatus;
        this.sequence = sequence;
        this.wordsSpeak = wordsSpeak;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWordspeech() {
        return wordspeech;
    }

    public void setWordspeech(String wordspeech) {
        this.wordspeech = wordspeech;
    }

    public String getWordAnalyze() {
        return wordAnalyze;
    }

    public void setWordAnalyze(String wordAnalyze) {
        this.wordAnalyze = wordAnalyze;
    }

    public int getRecognizeStatus() {
        return recognizeStatus;
    }

    public void setRecognizeStatus(int recognizeStatus) {
        this.recognizeStatus = recognizeStatus;
    }

    public int getChoiceResult() {
        return choiceResult;
    }

    public void setChoiceResult(int choiceResult) {
        this.choiceResult = choiceResult;
    }

    public String getSpellResult() {
        return spellResult;
    }

    public void setSpellResult(String spellResult) {
        this.spellResult = spellResult;
    }

    public int getSpellStatus() {
        return spellStatus;
    }

    public void setSpellStatus(int spellStatus) {
        this.spellStatus = spellStatus;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the stored list itself; it is null when the object came from the first constructor
     * or the no-argument one and no setter has run.
     */
    public List<MetenSpeakResultModel> getWordsSpeak() {
        return wordsSpeak;
    }

    public void setWordsSpeak(List<MetenSpeakResultModel> wordsSpeak) {
        this.wordsSpeak = wordsSpeak;
    }

    public long getUpdatedDateTime() {
        return this.updatedDateTime;
    }

    public void setUpdatedDateTime(long updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public String getStep() {
        return this.step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
