/*
 * Adapter for a paged list of classroom orders, using the quick-adapter library's load-more
 * module. The caller passes the first page to refresh and later pages to loadMore. Each call
 * compares the page length with PAGE_SIZE to decide whether more pages may follow. Rows are bound
 * by OrderListViewHolder, which uses the adapter's shared date formatter and hours template.
 */
package com.veldanix.points.ui.classroon.orderlist;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_ui.widget.ClassRoomTimeView2;
import com.veldanix.points.R;
import com.veldanix.points.entity.RoomOrder;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

class OrderListAdapter extends BaseQuickAdapter<RoomOrder, OrderListAdapter.OrderListViewHolder> implements LoadMoreModule {
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 E");
    /**
     * %1d is a decimal with a minimum width of 1, so 3 hours is written as the plain digit 3
     * inside the sentence.
     */
    private String bookTemp = "已预订%1d小时";
    private final int PAGE_SIZE;

    public OrderListAdapter(int pageSize) {
        super(R.layout.item_classroom_order_list, new LinkedList<>());
        // Registers btn_details so taps on it are delivered to the adapter's child click listener.
        addChildClickViewIds(R.id.btn_details);
        PAGE_SIZE = pageSize;
    }

    public void refresh(List<RoomOrder> list) {
        setNewInstance(list);
        // A short page ends paging. With PAGE_SIZE 10, a page of 7 rows or an empty list calls
        // loadMoreEnd. A page of exactly 10 calls loadMoreComplete, so scrolling can request
        // another page.
        if (list.size() < PAGE_SIZE) {
            getLoadMoreModule().loadMoreEnd();
        } else {
            getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Same end check as refresh, applied to the length of the newly appended page only, not to the
     * whole list.
     */
    public void loadMore(List<RoomOrder> list) {
        addData(list);
        if (list.size() < PAGE_SIZE) {
            getLoadMoreModule().loadMoreEnd();
        } else {
            getLoadMoreModule().loadMoreComplete();
        }
    }


    @Override
    protected void convert(OrderListViewHolder holder, RoomOrder item) {
        holder.bind(item);
    }

    class OrderListViewHolder extends BaseViewHolder {
        private TextView tvWeek;
        private TextView tvName;
        private TextView tvBookTime;
        private TextView tvBranch;
        private CheckedTextView tvLabel;
        private ClassRoomTimeView2 classRoomTimeView2;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBookTime = itemView.findViewById(R.id.tv_book_time);
            tvBranch = itemView.findViewById(R.id.tv_branch);
            tvLabel = itemView.findViewById(R.id.tv_label);
            classRoomTimeView2 = itemView.findViewById(R.id.classRoom);
        }

        public void bind(RoomOrder item) {
            tvWeek.setText(simpleDateFormat.format(item.getDateTimeStamp()));
            tvName.setText(item.getClassRoomName());
            tvBookTime.setText(String.format(bookTemp, item.getBookHours()));
            tvBranch.setText(item.getBranchName());
            classRoomTimeView2.setTexts(item.getBookTimes());
            // The checked flag mirrors isEnd, so the label's checked-state styling can set ended
            // orders apart from upcoming ones.
            if (item.isEnd()) {
                tvLabel.setText("已结束");
                tvLabel.setChecked(true);
            } else {
                tvLabel.setText("待开始");
                tvLabel.setChecked(false);
            }
        }
    }
}
