// Plain stand-in for the SDK's chat text view: shows the rich text as HTML, else the plain text.
package com.gensee.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewEx extends AppCompatTextView {
    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatContent(String content, String richText) {
        if (richText != null) setRichText(richText);
        else setText(content);
    }

    public void setRichText(String richText) {
        setText(Html.fromHtml(richText));
    }
}
