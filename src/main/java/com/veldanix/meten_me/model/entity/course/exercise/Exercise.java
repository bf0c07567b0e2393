/*
 * One question of a video exercise as received, with no setters. It holds the stem, options and
 * reference answers, plus ids for the test, question, student and question version.
 * isTestFirstQuestion and isTestLastQuestion mark the two ends of a test's question sequence.
 */
package com.veldanix.meten_me.model.entity.course.exercise;

import java.util.List;

/**
 * One question of a video exercise. questionType 1 is a choice question, 4 a yes/no question.
 */
public class Exercise {

    private int testId;
    private int questionId;
    private int studentId;
    private int questionVersion;
    private int questionType;
    private String questionStem;
    private boolean isMultiple;
    private boolean isTestFirstQuestion;
    private boolean isTestLastQuestion;
    /**
     * Choices of a choice question; an answer names an Option by its key.
     */
    private List<Option> options;
    /**
     * Kept as a list, so a question can carry more than one reference answer.
     */
    private List<String> referenceAnswer;

    public int getTestId() {
        return testId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestionStem() {
        return questionStem;
    }

    public boolean isIsMultiple() {
        return isMultiple;
    }

    public boolean isIsTestFirstQuestion() {
        return isTestFirstQuestion;
    }

    public boolean isIsTestLastQuestion() {
        return isTestLastQuestion;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<String> getReferenceAnswer() {
        return referenceAnswer;
    }
}
