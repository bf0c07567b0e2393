/*
 * Spelling input built on EditText: setPasswordLength caps the length with a filter,
 * setEnableLetters passes the allowed letters to the attached EcKeyboardView, and
 * setPasswordListener reports each edit plus the moment the text reaches the set length. The
 * keyboard has to be attached before setEnableLetters, and the length set before typing starts.
 */
package com.selderia.meilian.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selderia.meilian.keyboard.EcKeyboardView;

/** A fixed-length spelling field typed through the word keyboard. */
public class InputCharView extends EditText {
    public interface PasswordListener {
        void passwordChange(String password);

        void passwordComplete(String password);

        /**
         * Declared for listeners; nothing here calls it.
         */
        void keyEnterPress(String text, boolean EnableLetters);
    }

    private EcKeyboardView keyboardView;
    private int passwordLength;

    public InputCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmEcKeyboardView(EcKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    /** Only the letters of the word are enabled on the keyboard. */
    public void setEnableLetters(String enableLetters) {
        if (keyboardView != null) {
            // Without an attached keyboard the allowed letters are dropped, so setmEcKeyboardView
            // has to come first.
            keyboardView.setAllowableChars(enableLetters);
        }
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        // Replaces any filters set earlier; longer input is cut to passwordLength characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
    }

    /** Reports every change, and the text once it has the full length. */
    public void setPasswordListener(PasswordListener passwordListener) {
        // Each call adds another watcher rather than replacing one, so calling it twice reports
        // every change twice.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordListener.passwordChange(s.toString());
                // Until setPasswordLength is called the length is 0, so completion is reported
                // only when the text becomes empty; with length 4, typing the fourth letter
                // reports the text once.
                if (s.length() == passwordLength) {
                    passwordListener.passwordComplete(s.toString());
                }
            }
        });
    }
}
