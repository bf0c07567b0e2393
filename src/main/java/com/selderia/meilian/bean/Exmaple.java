package com.selderia.meilian.bean;

import java.io.Serializable;

/** One example of a word: the English sentence and its Chinese translation. */
public class Exmaple implements Serializable {
    /**
     * Filled by deserialisation; the keys are en and cn.
     */
    private String en;
    private String cn;

    public String getEn() {
        return en;
    }

    public String getCn() {
        return cn;
    }
}
