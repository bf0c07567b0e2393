package com.veldanix.meten_me.model.entity.punch;

import java.util.List;

/**
 * A month of check-ins: the days and the number of signed days. coinNum, the coins a check-in
 * gives, is filled in from the points module after loading.
 */
public class PunchCardInfo {
    /**
     * signNum comes with the data and is not recounted from list.
     */
    private int signNum;
    /**
     * Not part of the month data; it stays 0 until setCoinNum is called with the value from the
     * points module.
     */
    private int coinNum;
    private List<Bean> list;

    public int getSignNum() {
        return signNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public List<Bean> getList() {
        return list;
    }

    /**
     * One day; date is "yyyy-MM-dd" text.
     */
    public static class Bean {
        /**
         * Text in yyyy-MM-dd form; setDate lets a caller replace it after loading.
         */
        private String date;
        private boolean isBook;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isIsBook() {
            return isBook;
        }
    }
}
