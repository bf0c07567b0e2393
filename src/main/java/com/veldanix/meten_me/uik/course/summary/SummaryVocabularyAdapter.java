/*
 * Binds each word of the summary to a row showing the word, its part of speech and its analysis.
 * Unless the word is still to-do, the row also shows a status icon for its study mark. Divider
 * lines are set from the row's position, so the first row has no top line and the last row has no
 * bottom line.
 */
package com.veldanix.meten_me.uik.course.summary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;

import java.util.List;

public class SummaryVocabularyAdapter extends BaseQuickAdapter<PreviewSummary.WordsSummaryBean.WordsBean,BaseViewHolder>
{
    private static final int MASTER = 101;
    private static final int WRONG = 102;
    private static final int FUZZY = 103;
    private static final int TODO = 104;
    public SummaryVocabularyAdapter(int layoutResId, List<PreviewSummary.WordsSummaryBean.WordsBean> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewSummary.WordsSummaryBean.WordsBean item)
    {
        int position = helper.getAdapterPosition();
        int itemCount = getItemCount();
        int studyMark = item.getStudyMark();
        // To-do words get no status column, only the margin view in its place.
        if (studyMark == TODO)
        {
            helper
                    .setGone(R.id.summary_item_rl_status, true)
                    .setVisible(R.id.margin_view, true);
        } else
        {
            // A nested conditional picks the icon: MASTER gives the master drawable, WRONG gives
            // the error drawable, and anything else gives the fuzzy drawable.
            helper
                    .setVisible(R.id.summary_item_rl_status, true)
                    .setGone(R.id.margin_view,true)
                    .setVisible(R.id.summary_item_line_top, position != 0)
                    .setImageResource(R.id.summary_item_iv_status, (studyMark == MASTER) ? R.drawable.summary_vocabulary_master : (studyMark == WRONG) ? R.drawable.summary_vocabulary_error : R.drawable.summary_vocabulary_fuzzy);
        }

        // For three words, positions 0 and 1 keep their bottom line and position 2 hides it. The
        // speech and analysis strings are joined with no separator.
        helper.setVisible(R.id.summary_item_line_bottom, position == itemCount - 1 ? false : true)
                .setText(R.id.summary_item_tv_vocabulary, item.getWord())
                .setText(R.id.summary_item_tv_vocabulary_property, item.getWordSpeech() + item.getWordAnalyze());

    }
}
