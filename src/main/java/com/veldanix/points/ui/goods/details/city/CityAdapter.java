/*
 * Feeds a list of cities to a wheel picker and shows each city's name in 16sp text with 12dp
 * padding; setData swaps the list and tells the wheel its data changed.
 */
package com.veldanix.points.ui.goods.details.city;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.City;
import com.veldanix.points.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

class CityAdapter extends AbstractWheelTextAdapter {

    private List<City> items;

    public CityAdapter(Context context) {
        super(context);
        setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        setTextSize(16);
        setPadding(DensityUtils.dip2px(context,12));
    }

    public void setData(List<City> items) {
        this.items = items;
        notifyDataInvalidatedEvent();
    }

    public City getItem(int index){
        // Returns null instead of throwing when no list is set or when index is past the end.
        return items != null && items.size() > index ? items.get(index) : null;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).getName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so the wheel has no rows before setData is called.
        return items == null ? 0 : items.size();
    }
}
