/*
 * Shows coin transactions in a RecyclerView, one row per entry with its description, time, signed
 * amount and currency type. setData swaps in a list and redraws every row. Each holder keeps its
 * views and an icon size worked out once, and binData fills them from one entry, choosing colour,
 * sign, icon and label from the amount and its type.
 */
package com.veldanix.points.ui.personal.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.CoinsUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.CoinDetails;

import java.util.List;

public class CoinDetailsAdapter extends RecyclerView.Adapter<CoinDetailsAdapter.CoinDetailsViewHolder> {

    private LayoutInflater inflater;

    private List<CoinDetails> list;

    public CoinDetailsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<CoinDetails> list) {
        this.list = list;
        // Redraws the whole list rather than only the rows that changed.
        notifyDataSetChanged();
    }

    @Override
    public CoinDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coin_details_content, parent, false);
        return new CoinDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoinDetailsViewHolder holder, int position) {
        holder.binData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called or after it is given null, shows as zero rows.
        return list == null ? 0 : list.size();
    }

    static class CoinDetailsViewHolder extends RecyclerView.ViewHolder {

        /**
         * icon大小
         */
        private int size;

        private TextView tvTitle;

        private TextView tvCoinNum;

        private TextView tvData;

        private TextView tvCoinType;


        public CoinDetailsViewHolder(View v) {
            super(v);
            // 18 dp converted to pixels once per holder, used as both the width and height of the
            // type icon.
            size = DensityUtils.dip2px(v.getContext(), 18);
            tvTitle = v.findViewById(R.id.tv_title);
            tvData = v.findViewById(R.id.tv_date);
            tvCoinNum = v.findViewById(R.id.tv_coin_num);
            tvCoinType = v.findViewById(R.id.tv_coin_type);
        }

        public void binData(CoinDetails bean) {
            tvTitle.setText(bean.getDesc());
            tvData.setText(bean.getCreateTime());
            // Only positive amounts get a plus sign and the tip colour. Zero and negative amounts
            // take the theme colour with no added sign. For example, 5 shows as "+" followed by
            // getNumDes(5).
            if (bean.getAmount() > 0) {
                tvCoinNum.setTextColor(itemView.getResources().getColor(R.color.text_i_tip));
                tvCoinNum.setText("+" + CoinsUtils.getNumDes(bean.getAmount()));
            } else {
                tvCoinNum.setTextColor(itemView.getResources().getColor(R.color.theme));
                tvCoinNum.setText(CoinsUtils.getNumDes(bean.getAmount()));
            }
            Drawable drawable;
            String coinName;
            // Types 1 to 4 each have their own label. Any other value, including 0, falls to the
            // experience icon and label.
            switch (bean.getAmountType()) {
                case 1:
                    drawable = itemView.getResources().getDrawable(R.mipmap.ic_points_coin_silver);
                    coinName = "银币";
                    break;
                case 2:
                    drawable = itemView.getResources().getDrawable(R.mipmap.ic_points_coin_gold);
                    coinName = "金币";
                    break;
                case 3:
                    drawable = itemView.getResources().getDrawable(R.mipmap.ic_points_coin_diamond);
                    coinName = "钻石";
                    break;
                case 4:
                    // Type 4 has no icon, so the row shows the label only.
                    drawable = null;
                    coinName = "元";
                    break;
                default:
                    drawable = itemView.getResources().getDrawable(R.drawable.ic_points_experience);
                    coinName = "经验";
                    break;
            }
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's own bounds, so without this call the
                // icon would have no size.
                drawable.setBounds(0, 0, size, size);
            }
            // Also called with null, so a recycled row drops the icon left from its previous
            // entry.
            tvCoinType.setCompoundDrawables(drawable, null, null, null);
            tvCoinType.setText(coinName);
        }

    }
}
