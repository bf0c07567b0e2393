/*
 * Draws a box that paints its background, then its text centred horizontally on the baseline,
 * using the view's own text colour, size, flags and typeface. It reports itself as not a text
 * editor, so an input method does not attach to it directly. It also returns false for every touch
 * event dispatched to it.
 */
package com.selderia.meilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EcLearnModeEditText extends AppCompatEditText {
	
	private Paint textPaint;

	public EcLearnModeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public EcLearnModeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EcLearnModeEditText(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		textPaint = new Paint();
        setMinimumHeight(0);
	}
	
	@Override    
	protected void onDraw(Canvas canvas) {
		String mText = getText().toString();
		getBackground().draw(canvas);
		textPaint.setColor(getTextColors().getDefaultColor());    
		textPaint.setTextSize(getTextSize());            
		textPaint.setFlags(getPaintFlags());            
		textPaint.setTypeface(getTypeface());   
		// An x of (width - text width) / 2 centres the text: 40 px of text in a 100 px box starts
		// at 30.
		canvas.drawText(mText,    
				(getWidth() - textPaint.measureText(mText)) / 2.0F,    
				getBaseline(), textPaint);    
	}
	
	@Override
	public boolean onCheckIsTextEditor() {  
		return false;  
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Reports that no touch event was handled, without passing the event on to the view.
		return false;
	}

}
