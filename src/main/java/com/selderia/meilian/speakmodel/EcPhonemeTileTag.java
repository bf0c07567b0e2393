/*
 * Holds a spoken-phoneme result, a phoneme string and a state string together so they can travel
 * as a tile's tag; playTouchedPhoneme casts tile tags to this type and reads getEcPhoneme.
 */
package com.selderia.meilian.speakmodel;

import com.selderia.meilian.speakmodel.speakresult.SpeakResultPhoneme;

/** to pass phoneme meta data with a phoneme tile */
public class EcPhonemeTileTag {

  private SpeakResultPhoneme ecSpokenPhoneme;
  private String ecPhoneme;
  private String ecPhonemeState;

  public EcPhonemeTileTag(
      SpeakResultPhoneme ecSpokenPhoneme, String ecPhoneme, String ecPhonemeState) {
    this.ecSpokenPhoneme = ecSpokenPhoneme;
    this.ecPhoneme = ecPhoneme;
    this.ecPhonemeState = ecPhonemeState;
  }

  public SpeakResultPhoneme getSpokenPhoneme() {
    return ecSpokenPhoneme;
  }

  public String getEcPhoneme() {
    return ecPhoneme;
  }

  public String getEcPhonemeState() {
    return ecPhonemeState;
  }
}
