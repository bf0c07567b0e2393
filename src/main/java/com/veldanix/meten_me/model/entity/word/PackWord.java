/*
 * Bundles the Word list of one lesson with its lesson id and product level id; the list reference
 * is stored and returned as given, so it is null until setWords is called.
 */
package com.veldanix.meten_me.model.entity.word;

import java.util.List;

public class PackWord {

    private int lessonId;
    private int productLevelId;
    private List<Word> words;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public List<Word> getWords() {
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }
}
