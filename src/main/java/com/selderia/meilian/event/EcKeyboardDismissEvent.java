/*
 * Data-less event: it carries no fields, so receivers act on its type alone.
 */
package com.selderia.meilian.event;

/**
 * 用户弹出键盘的状态，即键盘弹出和隐藏
 */

public class EcKeyboardDismissEvent {

    public EcKeyboardDismissEvent() {
    }
}
