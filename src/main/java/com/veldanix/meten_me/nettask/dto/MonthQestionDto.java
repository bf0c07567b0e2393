/*
 * Carries a monthly teacher evaluation: a grade push detail id, the teacher and student user ids,
 * the period as a string, and a list of answers. Each QuestionList entry pairs a question id with
 * the chosen selection id and optional extra answer text.
 */
package com.veldanix.meten_me.nettask.dto;

import java.util.List;

public class MonthQestionDto {


    /**
     * GradePushDetailId : 0
     * TeacherUserId : 0
     * Period : string
     * QuestionList : [{"QuestionId":0,"SelectionId":0,"AdditionalInfoAnswer":"string"}]
     */

    private String GradePushDetailId;
    private int TeacherUserId;
    /**
     * Not among the keys in the sample block above, and named in lower camel case unlike its
     * neighbours.
     */
    private int studentEmeUserId;
    private String Period;
    /**
     * Null until setQuestionList is called. The getter hands back the stored list rather than a
     * copy.
     */
    private List<Answer> QuestionList;

    public String getGradePushDetailId() {
        return GradePushDetailId;
    }

    public void setGradePushDetailId(String gradePushDetailId) {
        GradePushDetailId = gradePushDetailId;
    }

    public int getTeacherUserId() {
        return TeacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        TeacherUserId = teacherUserId;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public List<Answer> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(List<Answer> questionList) {
        QuestionList = questionList;
    }

    public int getStudentEmeUserId() {
        return studentEmeUserId;
    }

    public void setStudentEmeUserId(int studentEmeUserId) {
        this.studentEmeUserId = studentEmeUserId;
    }

    /**
     * One row of QuestionList. Its field names match the keys shown in the sample QuestionList
     * entry.
     */
    public static class Answer {
        private int QuestionId;
        private int SelectionId;
        private String AdditionalInfoAnswer;

        public int getQuestionId() {
            return QuestionId;
        }

        public void setQuestionId(int questionId) {
            QuestionId = questionId;
        }

        public int getSelectionId() {
            return SelectionId;
        }

        public void setSelectionId(int selectionId) {
            SelectionId = selectionId;
        }

        public String getAdditionalInfoAnswer() {
            return AdditionalInfoAnswer;
        }

        public void setAdditionalInfoAnswer(String additionalInfoAnswer) {
            AdditionalInfoAnswer = additionalInfoAnswer;
        }
    }
}
