/*
 * Binds each sentence-summary entry to a row with a numbered title and a second-level block
 * holding four texts: form, function, use and more ways. The block is visible only while the
 * entry's expand flag is set, and the arrow points up when it is expanded. SummaryActivity flips
 * that flag on click and rebinds the row, so every bind must reread isExpand.
 */
package com.veldanix.meten_me.uik.course.summary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;
import com.veldanix.meten_me.util.MetenUtil;

import java.util.List;

public class SummarySentencesAdapter extends BaseQuickAdapter<PreviewSummary.SentenceSummaryBean, BaseViewHolder>
{
    public SummarySentencesAdapter(int layoutResId, List<PreviewSummary.SentenceSummaryBean> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewSummary.SentenceSummaryBean item)
    {
        int position = helper.getAdapterPosition();
        int itemCount = getItemCount();
        // The title joins the sort number and the sentence name with the 、 mark, so 3 and a name
        // give "3、name". All five texts go through MetenUtil.replaceLineBreak first.
        helper
                .setText(R.id.summary_item_sentence_level1_tv_title, MetenUtil.replaceLineBreak(item.getSortNo() + "、" + item.getSentenceName()))
                .setText(R.id.summary_item_sentence_level2_tv_form, MetenUtil.replaceLineBreak(item.getSForm()))
                .setText(R.id.summary_item_sentence_level2_tv_function, MetenUtil.replaceLineBreak(item.getSFunction()))
                .setText(R.id.summary_item_sentence_level2_tv_use, MetenUtil.replaceLineBreak(item.getSUse()))
                .setText(R.id.summary_item_sentence_level2_tv_more_ways, MetenUtil.replaceLineBreak(item.getSMore()))
                .setGone(R.id.layout_item_summary_sentences_level2, !item.isExpand())
                .setImageResource(R.id.summary_item_sentence_level1_iv_more, item.isExpand() ? R.drawable.green_up_arrow : R.drawable.green_down_arrow)
        ;
    }
}
