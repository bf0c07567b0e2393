/*
 * Binds test records to one of three row layouts chosen by each item's type and exposes the
 * load-more module that the activity drives. For types 2 and 3 it builds a score line whose value
 * part is enlarged and colored, red for type 3 and the theme color otherwise, and it shows the
 * redo button only when the item allows a redo. Clicks on the go, look and redo buttons are
 * forwarded to the activity's child-click listener.
 */
package com.veldanix.meten_me.uik.course.lesson.test;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * status:
 * 1  未做
 * 2 已做, 合格
 * 3 已做, 不合格
 */

public class LessonTestAdapter extends BaseMultiItemQuickAdapter<TestLessonItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Its length marks where the colored, enlarged span starts, so the prefix keeps its normal
     * style.
     */
    private static final String TITEL_SCORE_TEST = "测试成绩：";

    /**
     * At least one integer digit and exactly one decimal: 85 formats as "85.0" and 0.5 as "0.5".
     */
    private DecimalFormat myFormatter = new DecimalFormat("##0.0");

    public LessonTestAdapter() {
        // Starts empty; the activity fills it through setNewData and addData.
        super(new LinkedList<>());
        addItemType(1, R.layout.item_test_lesson_undo);
        addItemType(2, R.layout.item_test_lesson_stand);
        addItemType(3, R.layout.item_test_lesson_not_stand);
        // Only these ids are reported to the activity's setOnItemChildClickListener.
        addChildClickViewIds(R.id.btn_go, R.id.btn_look, R.id.btn_redo);
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder holder, TestLessonItem item) {
        TextView tvTest = holder.getView(R.id.tvTest);
        tvTest.setText(item.getTestName());
        // Type 1 rows get only the test name.
        if (item.getItemType() != 1) {
            holder.setText(R.id.tv_time, item.getCreateTime());
            // The resource combines the score range with the one-decimal score; the whole result
            // after the prefix is what both spans cover.
            String string = holder.itemView.getResources().getString(R.string.test_score, item.getScoreRange(),formatFigureOnePlace(item.getScore()));
            String desString = TITEL_SCORE_TEST + string;
            SpannableStringBuilder sbr=new SpannableStringBuilder();
            sbr.append(desString);
            if(item.getItemType() == 3){
                sbr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),TITEL_SCORE_TEST.length(),desString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                sbr.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.theme)),TITEL_SCORE_TEST.length(),desString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sbr.setSpan(new RelativeSizeSpan(1.2f),TITEL_SCORE_TEST.length(),desString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_score, sbr);
            if (item.isIsRedo()) {
                // setGone(id, false) shows the view, so the redo button and its separator line
                // appear or hide together.
                holder.setGone(R.id.btn_redo, false).setGone(R.id.line, false);
            } else {
                holder.setGone(R.id.btn_redo, true).setGone(R.id.line, true);
            }
        }
    }

    /**
     * 格式化数值到1位小数点
     * @param figure 数值
     * @return 一位小数点的数字
     */
    public String formatFigureOnePlace(double figure){
        //例如传值为38.65 最后返回的是38.6
        return myFormatter.format(figure);
    }
}
