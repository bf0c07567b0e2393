// Working replacement for XEditText (com.xw.repo): an EditText with a clear button on the right
// (shown while focused and non-empty) and input grouped by x_separator after the x_pattern group
// sizes (e.g. " " and "3,4,4" give "138 0013 8000").
// The attributes are read through the generated app R: aapt v1 cannot give them the 0x7f04.. ids
// that the first commit's com.xw.repo.R.styleable holds (see res/values/public.xml).
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.veldanix.meten_me.R.styleable;

public class XEditText extends AppCompatEditText {
    private final Drawable mClearDrawable;
    private final boolean mDisableClear;
    private final String mSeparator;
    private int[] mPattern;
    private OnClearListener mOnClearListener;
    private boolean mFormatting;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.XEditText);
        Drawable clear = a.getDrawable(styleable.XEditText_x_clearDrawable);
        mClearDrawable = clear != null ? clear : ContextCompat.getDrawable(context, R.drawable.x_et_svg_ic_clear_24dp);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        mDisableClear = a.getBoolean(styleable.XEditText_x_disableClear, false);
        mSeparator = a.getString(styleable.XEditText_x_separator);
        String pattern = a.getString(styleable.XEditText_x_pattern);
        a.recycle();
        if (pattern != null) {
            String[] groups = pattern.split(",");
            mPattern = new int[groups.length];
            for (int i = 0; i < groups.length; i++) mPattern[i] = Integer.parseInt(groups[i].trim());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mFormatting) format(s);
                updateClear();
            }
        });
    }

    public void setOnClearListener(OnClearListener listener) {
        mOnClearListener = listener;
    }

    /** The text without separators and surrounding blanks. */
    public String getTextTrimmed() {
        String text = getText() == null ? "" : getText().toString();
        return (mSeparator == null ? text : text.replace(mSeparator, "")).trim();
    }

    /** The text as typed, without separators. */
    public String getTextEx() {
        return getTextTrimmed();
    }

    /** Sets plain text; the separators are put in by the pattern. */
    public void setTextEx(String text) {
        setText(text);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            if (mOnClearListener != null) mOnClearListener.onClear();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        boolean show = !mDisableClear && hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    /** Regroups the text, cut to the pattern's length, keeping the cursor after the same character. */
    private void format(Editable s) {
        if (mSeparator == null || mPattern == null) return;
        String text = s.toString();
        int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
        int rawCursor = text.substring(0, cursor).replace(mSeparator, "").length();
        String raw = text.replace(mSeparator, "");
        StringBuilder out = new StringBuilder();
        int newCursor = 0;
        int group = 0;
        int end = mPattern[0];
        for (int i = 0; i < raw.length(); i++) {
            if (i == end) {
                if (++group == mPattern.length) break;
                out.append(mSeparator);
                end += mPattern[group];
            }
            out.append(raw.charAt(i));
            if (i < rawCursor) newCursor = out.length();
        }
        if (out.toString().equals(text)) return;
        mFormatting = true;
        s.replace(0, s.length(), out);
        mFormatting = false;
        setSelection(Math.min(newCursor, s.length()));
    }

    public interface OnClearListener {
        void onClear();
    }
}
