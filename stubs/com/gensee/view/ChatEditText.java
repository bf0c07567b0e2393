// Plain stand-in for the SDK's chat input: emoticon keys are inserted as text.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.gensee.entity.SendText;

public class ChatEditText extends AppCompatEditText {
    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendText getSendText() {
        String text = getText().toString();
        return new SendText(text, text);
    }

    public void insertAvatar(String key, int flag) {
        getText().insert(getSelectionStart(), key);
    }
}
