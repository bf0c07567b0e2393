/*
 * Shows one word's speech and meaning, up to three images, and a list of example sentences, all in
 * an inflated layout whose child views init looks up. Callers fill data in separate steps:
 * setWordData for the texts, setList_imgs then setImagesData for the pictures, and setList_content
 * then setListContentData for the examples. The list setters only store data; the matching call
 * pushes it into the views. showOnlyPic switches between a pictures-only mode and the full view,
 * and setDefaultScrollview returns the examples scroll view to the top after a delay.
 */
package com.selderia.meilian.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.selderia.meilian.R;
import com.selderia.meilian.bean.Exmaple;
import com.selderia.meilian.bean.MainWordSet;

import java.util.ArrayList;
import java.util.List;

public class Word_Expression_View extends LinearLayout {


    private LinearLayout ll_pic, ll_meaning;
    private CardView cardView_example;
    private TextView tv_speech, tv_meaning;
    private ScrollView example_scrollview;
    private Context mContext;
    /**
     * Image sources handed to Glide; only the first three entries are ever shown.
     */
    private List<String> list_imgs = new ArrayList<>();
    private List<Exmaple> list_content = new ArrayList<>();
    private ImageView iv_1, iv_2, iv_3;
    private MyListView word_expression_view_lv_content;
    private MainWordSet mMainWordSet;

    public List<String> getList_imgs() {
        return list_imgs;
    }

    public void setList_imgs(List<String> list_imgs) {
        this.list_imgs = list_imgs;
    }

    public List<Exmaple> getList_content() {
        return list_content;
    }

    public void setList_content(List<Exmaple> list_content) {

        // A null list is ignored and the current list kept, so the adapter built later always gets
        // a non-null list.
        if (list_content != null) {

            this.list_content = list_content;
        }

    }

    public void setWordData(MainWordSet mainWordSet) {
      // mainWordSet must not be null, as its getters are called directly; the text views exist
      // because init ran in the constructor.
      mMainWordSet = mainWordSet;
        tv_speech.setText(mainWordSet.getSpeech());
        tv_meaning.setText(mainWordSet.getWordMeaning());
    }
    public void showOnlyPic(boolean isShow){

        // Pictures-only mode hides the meaning and the example card; the other mode shows all
        // three. The picture row stays visible in both.
        if (isShow){
            ll_meaning.setVisibility(GONE);
            ll_pic.setVisibility(VISIBLE);
            cardView_example.setVisibility(GONE);
        }else{
            ll_meaning.setVisibility(VISIBLE);
            ll_pic.setVisibility(VISIBLE);
            cardView_example.setVisibility(VISIBLE);
        }

    }

    public Word_Expression_View(Context context) {
        this(context, null);
        mContext = context;
    }

    public Word_Expression_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public Word_Expression_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.main_word_expression_view, this, true);


        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        word_expression_view_lv_content = (MyListView) findViewById(R.id.word_expression_view_lv_content);
        tv_speech = findViewById(R.id.tv_speech);
        tv_meaning = findViewById(R.id.tv_meaning);
        cardView_example= findViewById(R.id.carview_example);
        ll_meaning = findViewById(R.id.ll_meaning);
        ll_pic = findViewById(R.id.ll_pic);
        example_scrollview = (ScrollView) findViewById(R.id.example_scrollview);
    }

    public void setImagesData() {
        // Each slot is loaded only if the list has that many entries, so with one or two images
        // the later image views keep whatever they showed before.
        if (getList_imgs() != null) {

            if ( getList_imgs().size() > 0) {
                Glide.with(mContext).load(getList_imgs().get(0)).into(iv_1);
            }
            if ( getList_imgs().size() > 1) {
                Glide.with(mContext).load(getList_imgs().get(1)).into(iv_2);
            }
            if (getList_imgs().size() > 2) {
                Glide.with(mContext).load(getList_imgs().get(2)).into(iv_3);
            }
        }
    }

    public void setDefaultScrollview() {
        if (example_scrollview != null) {
            // Posted with a 500 ms delay on the view's message queue, so the scroll to the top
            // happens later rather than at once.
            example_scrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    example_scrollview.smoothScrollTo(0, 0);
                }
            }, 500);
        }
    }

    public void setListContentData() {

        // Each call builds a fresh adapter over the current examples list and makes the list view
        // non-focusable before attaching it.
        word_expression_view_lv_content.setFocusable(false);
        MyAdapter myAdapter = new MyAdapter(getList_content());
        word_expression_view_lv_content.setAdapter(myAdapter);

    }


    private class MyAdapter extends BaseAdapter {
        private List<Exmaple> list;

        public MyAdapter(List<Exmaple> contents) {
            // contents.size() is read, so contents must be non-null; an empty list is swapped for
            // a new empty list, otherwise the caller's list itself is held rather than a copy.
            if (contents.size() <= 0) {
                list = new ArrayList<Exmaple>();
            } else {
                list = contents;
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            View view;

            // A row is inflated only when no recycled view is passed in; its holder is stored as
            // the tag so a recycled row hands the same holder back.
            if (convertView == null) {
                myHolder = new MyHolder();

                View viewCat = LayoutInflater.from(mContext).inflate(R.layout.main_word_expression_view_listview, null);
                view = viewCat;
                view.setTag(myHolder);
            } else {

                myHolder = (MyHolder) convertView.getTag();

                view = convertView;
            }


            // The text views are looked up again on every call, for new and recycled rows alike,
            // so the holder only carries the latest lookup.
            myHolder.tv_content_us = (TextView) view.findViewById(R.id.tv_content_us);

            myHolder.tv_content_zh = (TextView) view.findViewById(R.id.tv_content_zh);


            myHolder.tv_content_us.setText(list.get(position).getEn());
            myHolder.tv_content_zh.setText(list.get(position).getCn());
            /**
             * 最后一项的zh 文本加50个像素的padding
             */
            if (position == list.size() - 1) {
                // Other rows are reset to zero, since a recycled row may still carry the padding
                // from an earlier use as the last row.
                myHolder.tv_content_zh.setPadding(0,0,0,50);
            }else{
                myHolder.tv_content_zh.setPadding(0,0,0,0);
            }
            return view;
        }

        /**
         * Holds the English and Chinese text views of one row and lives in that row's tag.
         */
        private class MyHolder {

            private TextView tv_content_us, tv_content_zh;


        }
    }
}
