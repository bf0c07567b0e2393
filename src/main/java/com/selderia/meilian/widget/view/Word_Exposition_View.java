/*
 * Wraps an inflated layout holding one text view and lets callers set its text. The layout is
 * inflated and the text view looked up once, in init, which runs at the end of the three-argument
 * constructor that the other two chain to. The exposition field is only stored and read back, and
 * is never written to the text view.
 */
package com.selderia.meilian.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selderia.meilian.R;

public class Word_Exposition_View extends LinearLayout {


    private Context mContext;
    private TextView tv_word_exposition;
    private String exposition;

    public String getExposition() {
        return exposition;
    }

    public void setExposition(String exposition) {
        this.exposition = exposition;
    }

    public Word_Exposition_View(Context context) {
        this(context, null);
        // The chained constructor has already set mContext and run init before this assignment.
        mContext = context;
    }

    public Word_Exposition_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public Word_Exposition_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Attaching to this adds the layout's contents as children of this LinearLayout.
        LayoutInflater.from(mContext).inflate(R.layout.main_word_exposition_view, this, true);
        tv_word_exposition = findViewById(R.id.tv_word_exposition);

    }

    public void setText(String str){
        if (tv_word_exposition!=null){
            // Concatenating with an empty string turns a null argument into the text "null".
            tv_word_exposition.setText(""+str);
        }else{
            tv_word_exposition.setText("");
        }
    }
}
