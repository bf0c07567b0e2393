/*
 * Binds each presentation-skills entry to a row whose title is always shown, while the content
 * text and the second divider appear only while the entry's expand flag is set. The arrow icon
 * points up when expanded and down when collapsed. SummaryActivity toggles the flag on click and
 * rebinds the row, so convert must read isExpand on every bind.
 */
package com.veldanix.meten_me.uik.course.summary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;
import com.veldanix.meten_me.util.MetenUtil;

import java.util.List;

public class SummaryPresentationSkillsAdapter extends BaseQuickAdapter<PreviewSummary.PresentationSummaryBean, BaseViewHolder>
{
    public SummaryPresentationSkillsAdapter(int layoutResId, List<PreviewSummary.PresentationSummaryBean> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewSummary.PresentationSummaryBean item)
    {
        int position = helper.getAdapterPosition();
        int itemCount = getItemCount();
        // Both texts pass through MetenUtil.replaceLineBreak before display. setGone with the
        // inverted expand flag removes the collapsed views from the layout instead of leaving
        // blank space.
        helper
                .setText(R.id.summary_item_presention_skills_level1_tv_title, MetenUtil.replaceLineBreak(item.getSTitle()))
                .setText(R.id.summary_item_presention_skills_tv_content, MetenUtil.replaceLineBreak(item.getPresentationSkills()))
                .setGone(R.id.summary_item_presention_skills_tv_content, !item.isExpand())
                .setGone(R.id.line2, !item.isExpand())
                .setImageResource(R.id.summary_item_presention_skills_level1_iv_more, item.isExpand() ? R.drawable.green_up_arrow : R.drawable.green_down_arrow);

    }
}
