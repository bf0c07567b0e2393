/*
 * Shows points orders in a list with load-more support and supplies a spacing decoration for it.
 * Tapping the pay button or the row itself opens the order details screen with the order's id and
 * whether it is virtual.
 */
package com.veldanix.points.ui.goods.order;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.ui.PointPublicActivity;

import java.util.LinkedList;

public class OrderListAdapter extends BaseQuickAdapter<Order, OrderListViewHolder> implements LoadMoreModule{

    public OrderListAdapter() {
        super(R.layout.item_points_order, new LinkedList<>());
    }

    @Override
    protected void convert(OrderListViewHolder holder, Order item) {
        // Listeners are set on every bind because holders are reused; each new lambda captures
        // this row's item and replaces the one for the order shown before.
        holder.bindData(item);
        holder.getBtnPay().setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            PointPublicActivity.startOrderDetails(holder.itemView.getContext(), item.getOrderId(), item.isIsVirtualOrder());
        });

        holder.itemView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            PointPublicActivity.startOrderDetails(holder.itemView.getContext(), item.getOrderId(), item.isIsVirtualOrder());
        });
    }

    /**
     * Every item gets 14dp side insets and 18dp below it. Only position 0 also gets 18dp above, so
     * the list opens with the same 18dp gap that separates items, and gaps between items stay 18dp
     * instead of doubling to 36dp.
     */
    public RecyclerView.ItemDecoration getDivider(Context context) {
        int leftAndRight = DensityUtils.dip2px(context, 14);
        int dividerHeight = DensityUtils.dip2px(context, 18);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = leftAndRight;
                outRect.right = leftAndRight;
                int position = parent.getChildAdapterPosition(view);
                // A view that is not bound to an adapter position reports -1 here and gets no top
                // space.
                if (position == 0) {
                    outRect.top = dividerHeight;
                }
                else{
                    outRect.top = 0;
                }

                outRect.bottom = dividerHeight;
            }
        };
    }

}
