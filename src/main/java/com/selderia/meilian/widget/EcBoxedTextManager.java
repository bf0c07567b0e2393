/*
 * Keeps the state for boxed answer input: lists of EcLearnModeBoxedText keyed by word id, the
 * current boxed text and current word id, and a break type per key. addFeaturedWord fills the map,
 * setCurrentWordId and setCurrentLearnBoxedText pick the active entries, and getUserLearnAnswer
 * joins a word's box texts into one string. The setters for both maps store the given map itself,
 * replacing the one held.
 */
package com.selderia.meilian.widget;

import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcBoxedTextManager {

    private static final String SPACE = " ";
    private EcLearnModeBoxedText currentLearnBoxedText;
    private Map<Integer, List<EcLearnModeBoxedText>> learnBoxedTextMap = new HashMap<>();
    private Map<Integer, BreakType> breakTypeMap;
    private int currentWordId;

    public EcBoxedTextManager() {
        breakTypeMap = new HashMap<Integer, BreakType>();
    }

    public String getUserLearnAnswer() {
        String result = "";
        return result;
    }

    public String getUserLearnAnswer(int wordID) {
        String result = "";

        // Returns "" until a current boxed text has been set, even when the word id is in the map.
        if (learnBoxedTextMap != null && currentLearnBoxedText != null) {
            List<EcLearnModeBoxedText> ecLearnModeText = learnBoxedTextMap.get(wordID);
            result = convertBoxedTextWordstoString(ecLearnModeText);
        }
        return result;
    }

    private String convertBoxedTextWordstoString(List<EcLearnModeBoxedText> ecLearnModeText) {
        StringBuffer sb = new StringBuffer();
        if (ecLearnModeText != null) {
            for (EcLearnModeBoxedText t : ecLearnModeText) {
                String s = t.getText().toString();
                sb.append(s);
                if (!t.isLastWord()) {
                    sb.append(SPACE);
                }
            }
        }
        return sb.toString();
    }

    public EcLearnModeBoxedText getCurrentLearnBoxedText() {
        return currentLearnBoxedText;
    }

    public void setCurrentLearnBoxedText(EcLearnModeBoxedText currentLearnBoxedText) {
        this.currentLearnBoxedText = currentLearnBoxedText;
    }

    public Map<Integer, List<EcLearnModeBoxedText>> getLearnBoxedTextMap() {
        return learnBoxedTextMap;
    }

    public void setLearnBoxedTextMap(Map<Integer, List<EcLearnModeBoxedText>> learnBoxedTextMap) {
        this.learnBoxedTextMap = learnBoxedTextMap;
    }

    public Map<Integer, BreakType> getBreakTypeMap() {
        return breakTypeMap;
    }

    public void setBreakTypeMap(Map<Integer, BreakType> brokeTypeMap) {
        this.breakTypeMap = brokeTypeMap;
    }

    public void addFeaturedWord(int currentWordId, List<EcLearnModeBoxedText> ecLearnModeText) {
        learnBoxedTextMap.put(currentWordId, ecLearnModeText);
    }

    public List<EcLearnModeBoxedText> getFeaturedWordList(int currentWordId) {
        return learnBoxedTextMap.get(currentWordId);
    }

    public int getCurrentWordId() {
        return currentWordId;
    }

    public void setCurrentWordId(int currentWordId) {
        this.currentWordId = currentWordId;
    }

    public EditText getCurrentBox() {
        // Needs setCurrentLearnBoxedText to have been called, since currentLearnBoxedText starts
        // null.
        return currentLearnBoxedText.getCurrentBox();
    }

    public List<EcLearnModeBoxedText> getCurrentFeaturedWordList() {
        return learnBoxedTextMap.get(this.currentWordId);
    }

    public EcLearnModeBoxedText getLearnModeBoxedText(int index, int wordId) {
        // Expects wordId to have been added with addFeaturedWord; Map.get returns null for an
        // unknown id.
        return this.getLearnBoxedTextMap().get(wordId).get(index);
    }

    public static enum BreakType {
        CHARACTER, WORD
    }

    public void assignBreakType(int key, BreakType bt) {
        breakTypeMap.put(key, bt);
    }
}
