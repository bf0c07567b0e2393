/*
 * Horizontal thumbnail list for share backgrounds: each row loads its image URL and shows a
 * selection overlay only on the chosen position. The activity supplies the data and moves the
 * selection on click.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.ShareImg;

import java.util.ArrayList;
import java.util.List;

public class SharePreviewImgAdapter extends BaseQuickAdapter<ShareImg, BaseViewHolder> {
    public SharePreviewImgAdapter() {
        super(R.layout.layout_item_share_preview_img, new ArrayList<>());
    }

    public void setData(List<ShareImg> data) {
        setNewData(data);
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
    /**
     * Starts at 0 to match the activity auto-showing the first item. setData does not reset it.
     */
    private int mSelectPosition = 0;

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // A full refresh rebinds every row, so both the old and the new selection overlays update.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareImg item) {
        ImageView itemIvImg = helper.getView(R.id.item_iv_img);

        Glide.with(itemIvImg)
                .load(item.getUrl())
                .into(itemIvImg);
        // The overlay is visible only for the row whose adapter position equals mSelectPosition.
        helper.setVisible(R.id.item_iv_select_effect,helper.getAdapterPosition()==mSelectPosition);
    }
}
