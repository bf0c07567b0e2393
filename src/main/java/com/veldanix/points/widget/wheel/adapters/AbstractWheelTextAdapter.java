package com.veldanix.points.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Wheel adapter that shows each item as a line of text; subclasses give the texts and their count.
 */
public abstract class AbstractWheelTextAdapter {
    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();
    private int textColor = Color.BLACK;
    /**
     * TextView.setTextSize(float) reads the value as sp, so the default gives 16 sp.
     */
    private int textSize = 16;
    private int padding;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Vertical padding of each item, in px. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /** The view of one item, as the wheel shows it; an index outside the items gives an empty row. */
    public TextView getItemView(int index) {
        // A new TextView is made on every call and none is reused, so setter changes only reach
        // views made afterwards.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setPadding(0, padding, 0, padding);
        // Indices below 0 or at or past getItemsCount() get null text instead of calling
        // getItemText, so the wheel can ask for rows past either end, such as -1 or count, as
        // empty rows.
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : null);
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Tells the wheels showing this adapter that its items changed. */
    protected void notifyDataInvalidatedEvent() {
        // Every observer still registered gets onInvalidated.
        observable.notifyInvalidated();
    }
}
