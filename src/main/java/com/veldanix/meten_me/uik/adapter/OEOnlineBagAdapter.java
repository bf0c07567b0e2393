/*
 * Shows online CourseBag entries as content rows followed by one fixed footer row, using a
 * separate layout for each item type. setData wraps every bag in a content MultiItem and appends
 * the shared footer, then replaces the adapter list. convert fills only content rows: cover,
 * title, hour count, an introduction styled by getTextBegin, and a progress bar for selected bags.
 * Clicks on the footer's manage button and the book button are routed through child click ids.
 */
package com.veldanix.meten_me.uik.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartedex.progress.LineProgressView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.CourseBag;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 线上课时包适配器
 */

public class OEOnlineBagAdapter extends BaseMultiItemQuickAdapter<OEOnlineBagAdapter.MultiItem, BaseViewHolder> {

    /**
     * A single footer instance, reused by every setData call and always placed last.
     */
    private MultiItem item = new MultiItem(MultiItem.TYPE_FOOTER);
    public static final String TEXT_BEGIN = "课程简介:";

    public OEOnlineBagAdapter() {
        // The list starts empty. Each item type is then bound to its own layout, so getItemType
        // picks the row layout.
        super(new LinkedList<>());
        addItemType(MultiItem.TYPE_CONTENT, R.layout.item_book_bags);
        addItemType(MultiItem.TYPE_FOOTER, R.layout.item_book_bags_manger);

        addChildClickViewIds(R.id.btn_bag_manger, R.id.btn_book);
    }

    /**
     * Takes plain bags, not MultiItems. For example, 3 bags give 4 items (3 content plus the
     * footer). An empty list still gives the footer alone. Capacity is size + 1 for that reason.
     */
    public void setData(List<CourseBag> data) {
        List<MultiItem> list = new ArrayList<>(data.size() + 1);
        for (int i = 0; i < data.size(); i++) {
            MultiItem item = new MultiItem(MultiItem.TYPE_CONTENT);
            item.setData(data.get(i));
            list.add(item);
        }
        list.add(item);
        setNewData(list);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItem aItem) {
        // Footer rows keep their layout as inflated, so only content rows are bound.
        if (aItem.getItemType() == MultiItem.TYPE_CONTENT) {
            CourseBag item =  aItem.getData();
            TextView tvTitle = helper.itemView.findViewById(R.id.tv_name);
            TextView tvCount = helper.itemView.findViewById(R.id.tv_num_type);
            TextView tvIntr = helper.itemView.findViewById(R.id.tv_info);
            ImageView imageView = helper.itemView.findViewById(R.id.iv_cover);
            LineProgressView mProgress = helper.itemView.findViewById(R.id.progress_indicator);

            MetenImageLoader.display(imageView, item.getImageUrl());
            tvTitle.setText(item.getTopicName());
            tvCount.setText(helper.itemView.getResources().getString(R.string.book_bag_num_type, item.getHour(), item.getTeacherType()));
            tvIntr.setText(getTextBegin(item.getIntroduction()));
            // Unselected bags hide the bar with GONE, so it takes no space. Selected bags scale it
            // as hours against the already-used count.
            if (item.isIsSelected()) {
                mProgress.setMax(item.getHour());
                mProgress.setProgress(item.getAlreadyCount());
                mProgress.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mProgress, View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mProgress, View.GONE);
            }
        }
    }

    /**
     * Prepends TEXT_BEGIN and styles only that prefix, range 0 to TEXT_BEGIN.length() (5
     * characters), with a black sans-serif typeface and the title colour. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps both spans from spreading onto the introduction. A null content becomes the text
     * "null" through string concatenation.
     */
    public SpannableStringBuilder getTextBegin(String content) {
        String result = TEXT_BEGIN + content;
        SpannableStringBuilder spannable = new SpannableStringBuilder(result);
        TypefaceSpan span = new TypefaceSpan("sans-serif-black");
        spannable.setSpan(span, 0,
                TEXT_BEGIN.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = ContextCompat.getColor(getContext(),R.color.text_title);
        spannable.setSpan(new ForegroundColorSpan(color), 0,
                TEXT_BEGIN.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Pairs an item type with its bag. data stays null for the footer, which is why convert reads
     * it only for TYPE_CONTENT.
     */
    public static class MultiItem implements MultiItemEntity {
        public static final int TYPE_CONTENT = 1;
        public static final int TYPE_FOOTER = 2;
        private int type;
        private CourseBag data;

        public MultiItem(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }

        public CourseBag getData() {
            return data;
        }

        public void setData(CourseBag data) {
            this.data = data;
        }
    }
}
