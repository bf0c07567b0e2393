/*
 * Bundles one submitted answer in a test: the test, question, student and question version, and
 * where the question sits in the paper. It also carries a direction, the answer text and the time
 * used. The capitalized field names mirror the keys in the sample block, so a serializer that
 * works from field names produces those keys. The nested MyAnswer type describes a structured
 * answer with a type tag, a result and a list of keys.
 */
package com.veldanix.meten_me.nettask.dto;

import java.util.List;

public class CommitAnswerParams {


    /**
     * TestId : 0
     * QuestionId : 0
     * StudentId : 0
     * QuestionVersion : 0
     * IsLastPaperQuestion : true
     * IsFirstPaperQuestion : true
     * Direction : 0
     * UserAnswerId : 0
     * IsDone : true
     * IsLastSonQuestion : true
     * Answer : string
     * UsedTime : 0
     * previewTypeId : 0
     */

    private int TestId;
    private int QuestionId;
    private int StudentId;
    private int QuestionVersion;
    /**
     * The boolean accessors drop the Is prefix (isLastPaperQuestion, setLastPaperQuestion), so
     * accessor-based tools see the property as lastPaperQuestion. The field itself keeps its
     * capitalized name.
     */
    private boolean IsLastPaperQuestion;
    private boolean IsFirstPaperQuestion;
    private int Direction;
    private int UserAnswerId;
    private boolean IsDone;
    private boolean IsLastSonQuestion;
    /**
     * Held as one string, so any structure in the answer must be encoded by the caller before it
     * is set.
     */
    private String Answer;
    private int UsedTime;
    /**
     * Starts in lowercase, unlike the fields above, which matches the previewTypeId key in the
     * sample block.
     */
    private int previewTypeId;

    public int getTestId() {
        return TestId;
    }

    public void setTestId(int testId) {
        TestId = testId;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public int getStudentId() {
        return StudentId;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
    }

    public int getQuestionVersion() {
        return QuestionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        QuestionVersion = questionVersion;
    }

    public boolean isLastPaperQuestion() {
        return IsLastPaperQuestion;
    }

    public void setLastPaperQuestion(boolean lastPaperQuestion) {
        IsLastPaperQuestion = lastPaperQuestion;
    }

    public boolean isFirstPaperQuestion() {
        return IsFirstPaperQuestion;
    }

    public void setFirstPaperQuestion(boolean firstPaperQuestion) {
        IsFirstPaperQuestion = firstPaperQuestion;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public int getUserAnswerId() {
        return UserAnswerId;
    }

    public void setUserAnswerId(int userAnswerId) {
        UserAnswerId = userAnswerId;
    }

    public boolean isDone() {
        return IsDone;
    }

    public void setDone(boolean done) {
        IsDone = done;
    }

    public boolean isLastSonQuestion() {
        return IsLastSonQuestion;
    }

    public void setLastSonQuestion(boolean lastSonQuestion) {
        IsLastSonQuestion = lastSonQuestion;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public int getUsedTime() {
        return UsedTime;
    }

    public void setUsedTime(int usedTime) {
        UsedTime = usedTime;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its fields follow the $type,
     * result and keys entries of its own sample block.
     */
    public static class MyAnswer {

        /**
         * $type : string
         * result : string
         * keys : ["string"]
         */

        private String $type;
        private String result;
        /**
         * Null until setKeys is called. The getter returns the stored list itself, so changes made
         * through it show in this object.
         */
        private List<String> keys;

        public String get$type() {
            return $type;
        }

        public void set$type(String $type) {
            this.$type = $type;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public List<String> getKeys() {
            return keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }
    }
}
