/*
 * Serializable bundle of a part of speech, an audio URL, a list of picture URLs and a list of
 * Exmaple entries, with accessors and an all-field constructor.
 */
package com.selderia.meilian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if the list implementations and every Exmaple element are
 * Serializable.
 */
public class WordDisplayDetail implements Serializable {
    /** 词性 */
    private String speech;
    /** 音频地址 */
    private String audioUrl;
    /** 图片地址 */
    private List<String> pic_url;
    /** 翻译以及例句 */
    private List<Exmaple> exmaple;

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public List<String> getPic_url() {
        return pic_url;
    }

    /**
     * Lists are stored by reference, not copied, so changes made through the caller's list show up
     * here and the reverse.
     */
    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    public List<Exmaple> getExmaple() {
        return exmaple;
    }

    public void setExmaple(List<Exmaple> exmaple) {
        this.exmaple = exmaple;
    }

    public WordDisplayDetail() {
    }

    public WordDisplayDetail(String speech, String audioUrl, List<String> pic_url, List<Exmaple> exmaple) {
        this.speech = speech;
        this.audioUrl = audioUrl;
        this.pic_url = pic_url;
        this.exmaple = exmaple;
    }
}
