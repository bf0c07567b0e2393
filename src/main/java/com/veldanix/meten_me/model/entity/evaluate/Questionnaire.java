package com.veldanix.meten_me.model.entity.evaluate;

import java.util.List;

/**
 * The monthly evaluation questionnaire as the Rate API returns it: questions, each answered by
 * one of its selections (MonthQestionDto.Answer carries the two ids back).
 */
public class Questionnaire {
    private List<Question> questionList;

    public List<Question> getQuestionList() {
        return questionList;
    }

    /**
     * An answer sends this questionId with the selectionId of one of its own selections, never one
     * from another question.
     */
    public static class Question {
        private int questionId;
        private String title;
        private List<Selection> selectionList;

        public int getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public List<Selection> getSelectionList() {
            return selectionList;
        }
    }

    public static class Selection {
        /**
         * content is the text that is shown; only selectionId goes back.
         */
        private int selectionId;
        private String content;

        public int getSelectionId() {
            return selectionId;
        }

        public String getContent() {
            return content;
        }
    }
}
