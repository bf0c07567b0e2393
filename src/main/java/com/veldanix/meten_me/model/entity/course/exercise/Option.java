package com.veldanix.meten_me.model.entity.course.exercise;

/**
 * One choice of a choice question: key is what gets answered, value the text shown.
 */
public class Option {

    /**
     * The key, not the shown value, is what an answer records.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
