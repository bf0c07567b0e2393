/*
 * Shows one branch header row followed by one row per bookable classroom, with the view type
 * chosen by position. setData stores the branch and room list and redraws every row; row 0 is
 * bound to the branch and row n to room n-1. Room rows can expand a time panel, and its open state
 * is written back to the RoomInfo so a recycled row rebinds the same way. Booking taps go to the
 * registered OnRoomBookClickListener, and tapping the header opens BaiduMapActivity at the branch
 * location.
 */
package com.veldanix.meten_me.uik.book.classroom.room;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.entity.RoomInfo;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.uik.map.BaiduMapActivity;
import com.veldanix.meten_ui.widget.ClassRoomTimeView;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    /**
     * These are the view type values that getItemViewType returns; onCreateViewHolder only tests
     * for TYPE_BRANCH, so any other value builds a room row.
     */
    public static int TYPE_ROOM = 1;
    public static int TYPE_BRANCH = 0;

    private LayoutInflater inflater;

    private Branch branch;
    private List<RoomInfo> mData;

    public RoomAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private RoomAdapter.OnRoomBookClickListener onRoomBookClickListener;

    public void setOnRoomBookClickListener(RoomAdapter.OnRoomBookClickListener onRoomBookClickListener) {
        this.onRoomBookClickListener = onRoomBookClickListener;
    }

    /**
     * Replaces both the header branch and the room list, then redraws all rows; the list reference
     * is stored as passed.
     */
    public void setData(Branch branch, List<RoomInfo> mData) {
        this.branch = branch;
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RoomAdapter.RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BRANCH) {
            View inflate = inflater.inflate(R.layout.item_book_course_address, parent, false);
            return new BranchViewHolder(inflate);
        }
        View inflate = inflater.inflate(R.layout.item_room, parent, false);
        return new ClassRoomViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomAdapter.RoomViewHolder holder, int position) {
        // Position 0 is the header, and it is bound with the branch through the raw holder type,
        // so it needs the BranchViewHolder that onCreateViewHolder builds for TYPE_BRANCH.
        if (getItemViewType(position) == TYPE_BRANCH) {
            holder.bindData(branch);
        } else {
            // Room rows are offset by one for the header: position 1 shows mData index 0, and
            // position 3 shows index 2.
            RoomInfo info = mData.get(position - 1);
            ClassRoomViewHolder classRoomViewHolder = (ClassRoomViewHolder) holder;
            classRoomViewHolder.bindData(info);
            // Toggling flips the checked state and the time panel together, then records the
            // result in info so bindData restores it after the holder is recycled.
            classRoomViewHolder.tvTime.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (classRoomViewHolder.tvTime.isChecked()) {
                    classRoomViewHolder.tvTime.setChecked(false);
                    classRoomViewHolder.timeView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(classRoomViewHolder.timeView, View.GONE);
                } else {
                    classRoomViewHolder.tvTime.setChecked(true);
                    classRoomViewHolder.timeView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(classRoomViewHolder.timeView, View.VISIBLE);
                }
                info.setOpen(classRoomViewHolder.tvTime.isChecked());
            });

            classRoomViewHolder.btn.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The position is read at tap time rather than captured at bind time, so it
                // follows the row if items move; minus one again skips the header.
                int adapterPosition = holder.getBindingAdapterPosition();
                onRoomBookClickListener.book(mData.get(adapterPosition - 1));
            });
        }
    }


    @Override
    public int getItemCount() {
        // With no rooms the header is hidden too, so null or empty data gives zero rows;
        // otherwise, for example, 3 rooms give 4 rows.
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BRANCH;
        }
        return TYPE_ROOM;
    }

    /**
     * Gives both row kinds a shared holder base, so the adapter can bind either the branch header
     * or a room row through bindData.
     */
    public static abstract class RoomViewHolder<T> extends RecyclerView.ViewHolder {
        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindData(T data);
    }

    public static class ClassRoomViewHolder extends RoomViewHolder<RoomInfo> {

        private TextView tvName;
        private TextView tvNum;
        CheckedTextView tvTime;
        private TextView tvPrice, tvOrginPrice;
        private ClassRoomTimeView timeView;
        View btn;

        public ClassRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_room_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvOrginPrice = itemView.findViewById(R.id.tv_origin_price);
            timeView = itemView.findViewById(R.id.bookTime);
            btn = itemView.findViewById(R.id.btn_book);

            // Draws the original price with a line through it, next to the current price.
            tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData(RoomInfo info) {
            tvName.setText(info.getClassRoomName());
            tvNum.setText("教室最大容纳：" + info.getMaxBookNum() + "人");
            tvTime.setText(info.getCanBookHours() + "个时间点可订");
            timeView.setTexts(info.getStudyRoomTimes());
            tvPrice.setText(NumberUtils.getNumDes(info.getPrice()));
            tvOrginPrice.setText("原价" + NumberUtils.getNumDes(info.getOriginalPrice()) + "元");

            // Both states are set explicitly on every bind, because a recycled holder may still
            // show the previous room's expanded panel.
            if (info.isOpen()) {
                tvTime.setChecked(true);
                timeView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(timeView, View.VISIBLE);
            } else {
                tvTime.setChecked(false);
                timeView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(timeView, View.GONE);
            }
        }
    }

    public static class BranchViewHolder extends RoomViewHolder<Branch> {
        private TextView tvAddress;

        public BranchViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }

        @Override
        public void bindData(Branch branch) {
            tvAddress.setText(branch.getBranchCName());
            // The listener is reset on each bind, so the map opens with the coordinates and
            // address of the branch bound last.
            itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                BaiduMapActivity.quickStart(v.getContext(), branch.getLongitude(), branch.getLatitude(), branch.getAdress());
            });
        }
    }


    /**
     * Receives the room whose book button was tapped.
     */
    public interface OnRoomBookClickListener {
        void book(RoomInfo info);
    }
}
