/*
 * Event carrying one String of enabled letters, stored exactly as given with no case change;
 * upper-casing happens only in EcKeyboardView.setAllowableChars.
 */
package com.selderia.meilian.event;

/**
 * 键盘弹出事件，分发键盘状态，可以接收的键盘输入值
 */

public class EcKeyboardShowEvent {

    private String enabledLetters;

    public String getEnabledLetters() {
        return enabledLetters;
    }

    public void setEnabledLetters(String enabledLetters) {
        this.enabledLetters = enabledLetters;
    }

    public EcKeyboardShowEvent(String enabledLetters) {

        this.enabledLetters = enabledLetters;

    }
}
