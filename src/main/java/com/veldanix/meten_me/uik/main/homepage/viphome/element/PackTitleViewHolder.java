/*
 * Treats the whole row view as a TextView, which the constructor casts it to, and binds the given
 * string as its text.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.view.View;
import android.widget.TextView;

import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class PackTitleViewHolder extends HomepageViewHolder<String> {

    private TextView textView;



    public PackTitleViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;

    }


    @Override
    public void bindData(String s) {
        super.bindData(s);
        textView.setText(s);
    }





}
