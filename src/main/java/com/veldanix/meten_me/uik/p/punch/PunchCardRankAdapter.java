/*
 * Binds each PunchCardRank.UserBean to a ranking row. It sets alternating row backgrounds, a medal
 * image for ranks 1 to 3 or the number for any other rank, the display name, branch and day count,
 * and a Glide-loaded avatar with a sex-based default head.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten.util.font.FontUtil;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.punch.PunchCardRank;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PunchCardRankAdapter extends BaseQuickAdapter<PunchCardRank.UserBean, BaseViewHolder> {


    public PunchCardRankAdapter(int layoutResId, List<PunchCardRank.UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchCardRank.UserBean item) {
        View viewById = helper.getView(R.id.layout_item_punch_card_rank);
        // Even positions get the divider colour and odd ones the content colour. A position of -1
        // gives a remainder of -1, so it also falls to the content colour.
        int position = helper.getAdapterPosition();
        viewById.setBackgroundResource(position % 2 == 0 ? R.color.divider_module : R.color.content);
        TextView itemTvDays = helper.getView(R.id.item_tv_days);
        itemTvDays.setTypeface(FontUtil.getTypeface(itemTvDays.getContext()));
        int rank = item.getRanking();
        // Ranks 1 to 3 hide the number text and show the matching medal. Any other rank, including
        // 0 or a negative one, shows the number as text and hides the medal.
        if (rank > 0 && rank <= 3) {
            helper.setGone(R.id.item_tv_rank, true)
                    .setVisible(R.id.item_iv_rank, true)
                    .setImageResource(R.id.item_iv_rank, rank == 1 ? R.drawable.punch_card_rank_first : rank == 2 ? R.drawable.punch_card_rank_second : R.drawable.punch_card_rank_third);
        } else {
            helper.setVisible(R.id.item_tv_rank, true).setText(R.id.item_tv_rank, String.valueOf(rank))
                    .setVisible(R.id.item_iv_rank, false);
        }
        String cEname = item.getEName();
        String cName = item.getCName();
        String name = "";
        // Builds the name the same way as the self-rank row, with the English name, a space and
        // the Chinese name, or the Chinese name alone.
        if (!TextUtils.isEmpty(cEname)) {
            name = cEname + " " + cName;
        } else {
            name = cName;
        }
        helper.setText(R.id.item_tv_name, name)
                .setText(R.id.item_tv_center, item.getBranchName())
                .setText(R.id.item_tv_days, String.valueOf(item.getSignNum()));
        CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.item_iv_head);
        String avatarUrl=item.getAvatarUrl();
        Integer sex = item.getSex();
        int defaultHeadRes;
        // Same sex-code mapping as the activity's own row. A null sex uses the unknown
        // default head.
        if (sex != null && sex == 102) {
            defaultHeadRes = R.drawable.default_head_male;
        } else if (sex != null && sex == 103) {
            defaultHeadRes = R.drawable.default_head_girl;
        } else {
            defaultHeadRes = R.drawable.default_head_unknown;
        }
        // The fallback covers a null avatar URL, and the error and placeholder cover a failed or
        // pending load. All three use the same default head.
        Glide.with(circleImageView)
                .load(avatarUrl)
                .error(defaultHeadRes)
                .fallback(defaultHeadRes)
                .placeholder(defaultHeadRes)
                .into(circleImageView);
    }
}
