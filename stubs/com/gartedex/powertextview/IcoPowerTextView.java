// Stand-in for the gartedex IcoPowerTextView: the layouts only need it as a TextView.
package com.gartedex.powertextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IcoPowerTextView extends AppCompatTextView {

    public IcoPowerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
