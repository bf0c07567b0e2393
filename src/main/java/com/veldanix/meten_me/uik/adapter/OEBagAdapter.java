/*
 * Binds CourseBag entries into rows that show a cover, title, hour count and collapsible
 * introduction, with a progress bar and a three-state label button. The constructor prepares the
 * label icons and registers btn_label for child clicks. book and cancelBook flip one bag's
 * selection and push the change back so that row is rebound. convert then redraws progress and
 * label from that selection and the already-used count. The introduction collapses to CLOSED_LINE
 * lines, and the expand toggle is shown only when text was actually cut off.
 */
package com.veldanix.meten_me.uik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartedex.progress.LineProgressView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.CourseBag;

/**
 * 课时包适配器
 */

public class OEBagAdapter extends BaseQuickAdapter<CourseBag, BaseViewHolder> {
    /**
     * Loaded once and shared by every row as the leading icon of btn_label. convert picks one per
     * row from the selection state.
     */
    private Drawable lable_1;
    private Drawable lable_2;
    private Drawable lable_3;

    public OEBagAdapter(Context context) {
        super(R.layout.item_course_bags);

        lable_1 = context.getResources().getDrawable(R.drawable.ic_x);
        lable_2 = context.getResources().getDrawable(R.drawable.ic_plus);
        lable_3 = context.getResources().getDrawable(R.drawable.ic_check);
        // setCompoundDrawables draws each icon using its existing bounds, so they are set here to
        // the intrinsic size. Without this the icons would have empty bounds.
        lable_1.setBounds(0, 0, lable_1.getIntrinsicWidth(), lable_1.getIntrinsicHeight());
        lable_2.setBounds(0, 0, lable_2.getIntrinsicWidth(), lable_2.getIntrinsicHeight());
        lable_3.setBounds(0, 0, lable_3.getIntrinsicWidth(), lable_3.getIntrinsicHeight());

        // Taps on btn_label reach the adapter's child click listener with the row position. The
        // listener decides whether to call book or cancelBook.
        addChildClickViewIds(R.id.btn_label);
    }
    /**
     * Scans rows in order and changes only the first bag whose id matches. setData(j, item) writes
     * it back so that row alone is rebound. If no id matches, nothing changes.
     */
    public void book(int productLevelCourseTypeId){
        for (int j = 0; j < getData().size(); j++) {
            CourseBag item = getData().get(j);
            if (item.getProductLevelCourseTypeId() == productLevelCourseTypeId) {
                item.setIsSelected(true);
                setData(j,item);
                break;
            }
        }
    }
    /**
     * Mirror of book: clears the selection on the first matching bag and rebinds that row.
     */
    public void cancelBook(int productLevelCourseTypeId){
        for (int j = 0; j < getData().size(); j++) {
            CourseBag item = getData().get(j);
            if (item.getProductLevelCourseTypeId() == productLevelCourseTypeId) {
                item.setIsSelected(false);
                setData(j,item);
                break;
            }
        }
    }
    /**
     * The collapsed height of the introduction, in lines.
     */
    public static final int CLOSED_LINE = 2;

    @Override
    protected void convert(BaseViewHolder helper, CourseBag item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_name);
        TextView tvCount = helper.itemView.findViewById(R.id.tv_num_type);
        TextView tvIntr = helper.itemView.findViewById(R.id.tv_info);
        ImageView imageView = helper.itemView.findViewById(R.id.iv_cover);
        TextView mBtnLabel = helper.itemView.findViewById(R.id.btn_label);
        ToggleButton mToggle = helper.itemView.findViewById(R.id.btn_openOrClose);
        LineProgressView mProgress = helper.itemView.findViewById(R.id.progress_indicator);

        MetenImageLoader.display(imageView, item.getImageUrl());
        tvTitle.setText(item.getTopicName());
        tvCount.setText(helper.itemView.getResources().getString(R.string.book_bag_num_type, item.getHour(), item.getTeacherType()));
        tvIntr.setText(item.getIntroduction());
        // Rows are recycled, so the line limit and toggle visibility are reset on every bind
        // before the post-layout check decides again.
        tvIntr.setMaxLines(CLOSED_LINE);
        mToggle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mToggle, View.VISIBLE);
        // Posted so it runs after the TextView has been laid out with the new text. A null layout
        // leaves the toggle visible.
        tvIntr.post(() -> {
            Layout layout = tvIntr.getLayout();
            if (layout != null) {
                // For example, a one-line introduction gives a count of 1, which is below 2, so
                // the toggle is hidden.
                int mEllipsisCount = layout.getLineCount();
                if (mEllipsisCount < CLOSED_LINE) {
                    //没有超过2行
                    mToggle.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(mToggle, View.INVISIBLE);
                } else {
                    // The variable now holds the ellipsized character count of the last visible
                    // line. With 2 lines and 30 characters elided the count is 30, so the toggle
                    // stays. A count of 0 means the text fit, so the toggle is hidden.
                    mEllipsisCount = layout.getEllipsisCount(mEllipsisCount - 1);
                    if (mEllipsisCount <= 0) {
                        mToggle.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(mToggle, View.INVISIBLE);
                    }
                }
            }
        });
        //设置进度
        if (item.isIsSelected()) {
            // The bar is scaled to the bag's total hours. For example, 12 hours with 4 used shows
            // 4 of 12.
            mProgress.setMax(item.getHour());
            mProgress.setProgress(item.getAlreadyCount());
            mProgress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mProgress, View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mProgress, View.GONE);
        }
        //设置订阅
        if (item.isIsSelected()) {
            //已选订
            if (item.getAlreadyCount() > 0) {
                mBtnLabel.setCompoundDrawables(lable_3, null, null, null);
                mBtnLabel.setBackgroundResource(R.drawable.bg_oe_3);
                mBtnLabel.setText("已选订");
            } else {
                //退选
                mBtnLabel.setCompoundDrawables(lable_1, null, null, null);
                mBtnLabel.setBackgroundResource(R.drawable.bg_oe_2);
                mBtnLabel.setText("退选");
            }
        } else {
            //选订
            mBtnLabel.setCompoundDrawables(lable_2, null, null, null);
            mBtnLabel.setBackgroundResource(R.drawable.bg_oe_1);
            mBtnLabel.setText("选订");
        }
        //设置列表展开或关闭
        mToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                tvIntr.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvIntr.setMaxLines(CLOSED_LINE);
            }
        });
    }
}
