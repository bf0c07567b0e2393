/*
 * Maps Android letter key codes to uppercase characters, recognises three function key codes, and
 * simulates a key press by dispatching a down event and then an up event to a view.
 */
package com.selderia.meilian.utils;

import android.view.KeyEvent;
import android.view.View;

public class EcKeyboardUtils {
    /**
     * Codes 29 through 54 map in order to 'A' through 'Z', matching the letter key codes in
     * KeyEvent; any other code, including the three function key codes, yields '?'.
     */
    public static char getKeyLetter(int keyCode) {
        switch (keyCode) { 
        case 29: return 'A'; 
        case 30: return 'B'; 
        case 31: return 'C'; 
        case 32: return 'D'; 
        case 33: return 'E'; 
        case 34: return 'F'; 
        case 35: return 'G'; 
        case 36: return 'H'; 
        case 37: return 'I'; 
        case 38: return 'J'; 
        case 39: return 'K'; 
        case 40: return 'L'; 
        case 41: return 'M'; 
        case 42: return 'N'; 
        case 43: return 'O'; 
        case 44: return 'P'; 
        case 45: return 'Q'; 
        case 46: return 'R'; 
        case 47: return 'S'; 
        case 48: return 'T'; 
        case 49: return 'U'; 
        case 50: return 'V'; 
        case 51: return 'W'; 
        case 52: return 'X'; 
        case 53: return 'Y'; 
        case 54: return 'Z'; 
        default: return '?';
        }
    }

    public static final int RETURN_KEY_CODE = 10;
    public static final int SPACE_BAR_KEY_CODE = 62;
    public static final int DELETE_KEY_CODE = -5;

    /**
     * True only for these three exact codes; none of them lies in the 29 to 54 letter range, so no
     * code that getKeyLetter maps to a letter counts as a function key.
     */
    public static boolean isFunctionKey(int keyCode) {
        return (keyCode == RETURN_KEY_CODE) || (keyCode == SPACE_BAR_KEY_CODE) || (keyCode == DELETE_KEY_CODE);
    }


    /**
     * Simulates the pressing of a key.
     * 
     * @param   view
     *          The view with which to dispatch the event.
     *          
     * @param   keyCode
     *          The key to press. Must be an Android key code (e.g. KeyEvent.KEYCODE_0).
     * 
     * @param   metaState
     *          Modifiers.
     */
    public static final void simulateKeyPress(View view, int keyCode, int metaState) {
        // Both events use this fixed value as down time and event time, with repeat count 0, and
        // dispatching down before up gives the view the usual order of a press.
        long eventTime = 9;

        KeyEvent downKeyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0, metaState);
        view.dispatchKeyEvent(downKeyEvent);

        KeyEvent upKeyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0, metaState);
        view.dispatchKeyEvent(upKeyEvent);
    }

}
