/*
 * Immutable event carrying one int key code, set only in the constructor and never changed
 * afterwards.
 */
package com.selderia.meilian.event;

/**
 * 键盘被按键时，传递按键的KeyCode
 */
public class EcKeyboardEvent {
    private int keyCode;

    public EcKeyboardEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
