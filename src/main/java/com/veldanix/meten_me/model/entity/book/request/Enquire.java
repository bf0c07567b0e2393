/*
 * Plain mutable holder with no logic or validation: two boolean flags and four strings, read and
 * written only through its accessors.
 */
package com.veldanix.meten_me.model.entity.book.request;

public class Enquire {


    private boolean isBook;
    /**
     * 链接
     */
    private String url;
    /**
     * 头部文字
     */
    private String header;
    private boolean canBook;
    /**
     * 按钮文字
     */
    private String buttonText;
    private String alertMsg;

    public boolean isIsBook() {
        return isBook;
    }

    public void setIsBook(boolean isBook) {
        this.isBook = isBook;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * isBook and setBook read and write the same isBook field as isIsBook and setIsBook, so a
     * change through either pair is seen by the other.
     */
    public boolean isBook() {
        return isBook;
    }

    public void setBook(boolean book) {
        isBook = book;
    }

    public boolean isCanBook() {
        return canBook;
    }

    public void setCanBook(boolean canBook) {
        this.canBook = canBook;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }
}
