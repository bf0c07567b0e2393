/*
 * Holds the data for a course preview screen in three parts: one word summary, a list of sentence
 * entries and a list of presentation entries. Each nested class is a plain bean whose setters
 * store values as given and whose getters hand them back, with no checks, copying or derived
 * values. Callers fill an instance through the setters, typically from parsed data, and then read
 * the parts back. Lists stay null and counts stay zero until they are set.
 */
package com.veldanix.meten_me.model.entity.course;

import java.util.List;

/**
 * 预习总览
 */

public class PreviewSummary {

    /**
     * The three parts are independent: a null or empty one does not affect the others, and callers
     * must handle a null here or in either list.
     */
    private WordsSummaryBean wordsSummary;
    private List<SentenceSummaryBean> sentenceSummary;
    private List<PresentationSummaryBean> presentationSummary;

    /**
     * Returns the stored object itself, so changes made through it are visible to every holder of
     * this summary.
     */
    public WordsSummaryBean getWordsSummary() {
        return wordsSummary;
    }

    public void setWordsSummary(WordsSummaryBean wordsSummary) {
        this.wordsSummary = wordsSummary;
    }

    /**
     * Returns the list reference that was set, not a copy; adding or removing items through it
     * changes this summary's contents.
     */
    public List<SentenceSummaryBean> getSentenceSummary() {
        return sentenceSummary;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setSentenceSummary(List<SentenceSummaryBean> sentenceSummary) {
        this.sentenceSummary = sentenceSummary;
    }

    public List<PresentationSummaryBean> getPresentationSummary() {
        return presentationSummary;
    }

    public void setPresentationSummary(List<PresentationSummaryBean> presentationSummary) {
        this.presentationSummary = presentationSummary;
    }

    /**
     * Pairs per-status word counts with the word entries themselves; the counts are stored as
     * given and are never computed from the list.
     */
    public static class WordsSummaryBean {

        private int totalNum;
        private int masterNum;
        private int fuzzyNum;
        private int wrongNum;
        private int toDoNum;
        /**
         * Null until setWords is called; an empty list and a null list are both possible and are
         * not told apart here.
         */
        private List<WordsBean> words;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getMasterNum() {
            return masterNum;
        }

        public void setMasterNum(int masterNum) {
            this.masterNum = masterNum;
        }

        public int getFuzzyNum() {
            return fuzzyNum;
        }

        public void setFuzzyNum(int fuzzyNum) {
            this.fuzzyNum = fuzzyNum;
        }

        public int getWrongNum() {
            return wrongNum;
        }

        public void setWrongNum(int wrongNum) {
            this.wrongNum = wrongNum;
        }

        public int getToDoNum() {
            return toDoNum;
        }

        public void setToDoNum(int toDoNum) {
            this.toDoNum = toDoNum;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /**
         * One word entry, identified by wordId, with its text fields and a study mark.
         */
        public static class WordsBean {

            private int wordId;
            private String word;
            private String wordSpeech;
            private String wordAnalyze;
            /**
             * Stored as a plain int with no range or allowed-value check; its meaning is set
             * wherever it is assigned, not in this class.
             */
            private int studyMark;

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public String getWordSpeech() {
                return wordSpeech;
            }

            public void setWordSpeech(String wordSpeech) {
                this.wordSpeech = wordSpeech;
            }

            public String getWordAnalyze() {
                return wordAnalyze;
            }

            public void setWordAnalyze(String wordAnalyze) {
                this.wordAnalyze = wordAnalyze;
            }

            public int getStudyMark() {
                return studyMark;
            }

            public void setStudyMark(int studyMark) {
                this.studyMark = studyMark;
            }
        }
    }

    /**
     * One sentence entry, with its content fields, identifiers, sort position and creation and
     * edit audit fields.
     */
    public static class SentenceSummaryBean {

        private String sentenceName;
        /**
         * The accessors for these fields spell the prefix as a capital S (getSForm, setSForm and
         * so on); renaming a field means renaming its accessor pair to match.
         */
        private String sForm;
        private String sFunction;
        private String sUse;
        private String sMore;
        private int id;
        private int productLevelId;
        private int productLevelCourseTypeCourseId;
        /**
         * Only stored here; the list order is whatever order the list had when it was set, so
         * callers that need sortNo order must sort it themselves.
         */
        private int sortNo;
        private String remark;
        /**
         * Dates are kept as text and never parsed or validated here, so their format depends
         * entirely on whoever sets them.
         */
        private String crDate;
        private int crUser;
        private String edtDate;
        private int edtUser;
        /**
         * Defaults to false for every new instance and changes only through setExpand; no other
         * member of this class reads it.
         */
        private boolean isExpand;

        public boolean isExpand() {
            return isExpand;
        }

        /**
         * The pair isExpand/setExpand, without the is prefix on the setter, is the only way to
         * reach this flag.
         */
        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductLevelId() {
            return productLevelId;
        }

        public void setProductLevelId(int productLevelId) {
            this.productLevelId = productLevelId;
        }

        public int getProductLevelCourseTypeCourseId() {
            return productLevelCourseTypeCourseId;
        }

        public void setProductLevelCourseTypeCourseId(int productLevelCourseTypeCourseId) {
            this.productLevelCourseTypeCourseId = productLevelCourseTypeCourseId;
        }

        public String getSentenceName() {
            return sentenceName;
        }

        public void setSentenceName(String sentenceName) {
            this.sentenceName = sentenceName;
        }

        public String getSForm() {
            return sForm;
        }

        public void setSForm(String sForm) {
            this.sForm = sForm;
        }

        public String getSFunction() {
            return sFunction;
        }

        public void setSFunction(String sFunction) {
            this.sFunction = sFunction;
        }

        public String getSUse() {
            return sUse;
        }

        public void setSUse(String sUse) {
            this.sUse = sUse;
        }

        public String getSMore() {
            return sMore;
        }

        public void setSMore(String sMore) {
            this.sMore = sMore;
        }

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCrDate() {
            return crDate;
        }

        public void setCrDate(String crDate) {
            this.crDate = crDate;
        }

        public int getCrUser() {
            return crUser;
        }

        public void setCrUser(int crUser) {
            this.crUser = crUser;
        }

        public String getEdtDate() {
            return edtDate;
        }

        public void setEdtDate(String edtDate) {
            this.edtDate = edtDate;
        }

        public int getEdtUser() {
            return edtUser;
        }

        public void setEdtUser(int edtUser) {
            this.edtUser = edtUser;
        }
    }

    /**
     * Repeats the identifier, sort and audit fields of SentenceSummaryBean but shares no
     * superclass with it, so a change to those common fields has to be made in both classes.
     */
    public static class PresentationSummaryBean {

        /**
         * Read and written through getSTitle and setSTitle, with the same capital S spelling as
         * the sentence accessors.
         */
        private String sTitle;
        private String presentationSkills;
        private int sortNo;
        private int productLevelCourseTypeCourseId;
        private int id;
        private int productLevelId;
        private String remark;
        private String crDate;
        private int crUser;
        private String edtDate;
        private int edtUser;
        private boolean isExpand;  // 控制是否展开

        /**
         * Returns false until setExpand(true) has been called on this instance.
         */
        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductLevelId() {
            return productLevelId;
        }

        public void setProductLevelId(int productLevelId) {
            this.productLevelId = productLevelId;
        }

        public int getProductLevelCourseTypeCourseId() {
            return productLevelCourseTypeCourseId;
        }

        public void setProductLevelCourseTypeCourseId(int productLevelCourseTypeCourseId) {
            this.productLevelCourseTypeCourseId = productLevelCourseTypeCourseId;
        }

        public String getSTitle() {
            return sTitle;
        }

        public void setSTitle(String sTitle) {
            this.sTitle = sTitle;
        }

        public String getPresentationSkills() {
            return presentationSkills;
        }

        public void setPresentationSkills(String presentationSkills) {
            this.presentationSkills = presentationSkills;
        }

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCrDate() {
            return crDate;
        }

        public void setCrDate(String crDate) {
            this.crDate = crDate;
        }

        public int getCrUser() {
            return crUser;
        }

        public void setCrUser(int crUser) {
            this.crUser = crUser;
        }

        public String getEdtDate() {
            return edtDate;
        }

        public void setEdtDate(String edtDate) {
            this.edtDate = edtDate;
        }

        public int getEdtUser() {
            return edtUser;
        }

        public void setEdtUser(int edtUser) {
            this.edtUser = edtUser;
        }
    }
}
