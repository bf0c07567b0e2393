/*
 * Ties an answer text to the question TextView and the card TextView it belongs to, with accessors
 * and an all-field constructor.
 */
package com.selderia.meilian.bean;

import android.widget.TextView;

/**
 * Not Serializable and holds live views, so each instance keeps both TextViews, and the Context
 * each view references, reachable for as long as the bean itself is.
 */
public class WordLearnQuestionButtonBean {
    /** 对应的字符串 */
    private String text;
    /** 题目对应的TextView */
    private TextView mWord_Learn_Question_View;
    /** 卡片的TextView */
    private TextView mCardView;

    public WordLearnQuestionButtonBean() {

    }

    public WordLearnQuestionButtonBean(String text, TextView mWord_Learn_Question_View, TextView mCardView) {
        this.text = text;
        this.mWord_Learn_Question_View = mWord_Learn_Question_View;
        this.mCardView = mCardView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextView getmWord_Learn_Question_View() {
        return mWord_Learn_Question_View;
    }

    public void setmWord_Learn_Question_View(TextView mWord_Learn_Question_View) {
        this.mWord_Learn_Question_View = mWord_Learn_Question_View;
    }

    public TextView getmCardView() {
        return mCardView;
    }

    public void setmCardView(TextView mCardView) {
        this.mCardView = mCardView;
    }
}
