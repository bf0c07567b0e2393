/*
 * Mutable event holding one SpeakResult by reference; the constructor stores the argument as given
 * and the setter can replace it later.
 */
package com.selderia.meilian.event;

import com.selderia.meilian.speakmodel.speakresult.SpeakResult;

public class EcAudioRecorderCompleteEvent {
    private SpeakResult speakResult;

    public EcAudioRecorderCompleteEvent(SpeakResult speakResult) {
        this.speakResult = speakResult;
    }

    public SpeakResult getSpeakResult() {
        return speakResult;
    }

    public void setSpeakResult(SpeakResult speakResult) {
        this.speakResult = speakResult;
    }
}
