/*
 * Data-less event with no fields; only its type carries meaning.
 */
package com.selderia.meilian.event;

/**
 * 隐藏键盘信号
 */
public class EcKeyboardHideEvent {
    public EcKeyboardHideEvent() {
    }
}
