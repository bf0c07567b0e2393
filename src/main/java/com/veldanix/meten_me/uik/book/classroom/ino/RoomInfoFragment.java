/*
 * A bottom-sheet dialog that shows one room's time slots for a day in a five-column grid. The user
 * toggles slots to book, and the dialog starts payment for the picked ones. The room and branch id
 * travel in the argument bundle and are read in onCreate. bookNum is counted from the slots'
 * isPick flags when the view is created and is adjusted on every tap. updateBookNumDes then
 * refreshes the hour count, the total price and whether the book button is enabled. The dialog
 * listens on EventBus between onViewCreated and onDestroyView, and a payment-success event tells
 * the parent fragment and closes the dialog.
 */
package com.veldanix.meten_me.uik.book.classroom.ino;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.entity.BookTime;
import com.veldanix.meten.entity.RoomInfo;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.databinding.FragmentRoomInfoBinding;
import com.veldanix.meten_me.model.event.RoomPaySucceedEvent;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class RoomInfoFragment extends BottomSheetDialogFragment {
    private FragmentRoomInfoBinding binding;
    private RoomInfo info;
    private int branchId;
    /**
     * Number of picked slots, one hour each; it must stay in step with the isPick flags of the
     * slots.
     */
    private int bookNum = 0;
    private String booNumDes = "当前预订：共%1d小时";
    private String totalPriceDes = "￥%1s";
    /**
     * Last total computed by updateBookNumDes; this is the amount handed to the payment call.
     */
    private float totalPrice;


    /**
     * The bundle keys "info" and "branchId" must match the ones read in onCreate.
     */
    public static RoomInfoFragment newInstance(RoomInfo info, int branchId) {
        Bundle args = new Bundle();
        RoomInfoFragment fragment = new RoomInfoFragment();
        args.putParcelable("info", info);
        args.putInt("branchId", branchId);
        fragment.setArguments(args);
        return fragment;
    }


    public RoomInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_t);
        if (getArguments() != null) {
            info = getArguments().getParcelable("info");
            branchId = getArguments().getInt("branchId");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        // A colour of 0 is fully transparent, so only the sheet's own layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Makes the dialog window as tall as the display.
        wlp.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(wlp);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because updateBookNumDes and the click handlers write to its views
        // later.
        binding = FragmentRoomInfoBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.ivClose.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

        // Five columns here must match the modulo 5 used by Divider.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new Divider());
        Adapter adapter = new Adapter(info.getStudyRoomTimes());
        binding.recyclerView.setAdapter(adapter);
        binding.tvRoomName.setText(info.getClassRoomName());

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E");
        // The date shown comes from the first slot, so the room needs at least one slot or get(0)
        // throws.
        long beginTimeStamp = info.getStudyRoomTimes().get(0).getBeginTimeStamp();

        binding.tvData.setText(dateFormat.format(beginTimeStamp));
        binding.tvBranchName.setText(info.getBranchName());
        binding.tvPrice.setText(String.format("%1s/小时\n共支付", NumberUtils.getNumDes(info.getPrice())));

        for (BookTime time : info.getStudyRoomTimes()) {
            if (time.isPick) {
                bookNum++;
            }
        }
        updateBookNumDes();
        binding.btnBook.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Only slots flagged isPick at tap time are sent, together with the totalPrice from
            // the latest update.
            ArrayList<BookTime> times = new ArrayList<>();
            for (BookTime time : info.getStudyRoomTimes()) {
                if (time.isPick) {
                    times.add(time);
                }
            }
            ComponentPointsUtils.bookRoomPay(getActivity(),totalPrice, info.getClassRoomId(), branchId, times);
        });
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucceed(RoomPaySucceedEvent event) {
        // The parent is told only if it implements OnPaySucceed. dismissAllowingStateLoss lets the
        // dialog close even if the event arrives after state has been saved.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnPaySucceed) {
            ((OnPaySucceed) parentFragment).paySucceed();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void updateBookNumDes() {
        binding.tvBookNum.setText(String.format(booNumDes, bookNum));


        // Building both BigDecimals from strings keeps float rounding out of the product: 3 hours
        // at 19.9 gives exactly 59.7 before the result is turned back into a float.
        BigDecimal b1 = new BigDecimal(String.valueOf(bookNum));
        BigDecimal b2 = new BigDecimal(String.valueOf(info.getPrice()));
        totalPrice = b1.multiply(b2).floatValue();
        binding.tvTotalPrice.setText(String.format(totalPriceDes, NumberUtils.getNumDes(totalPrice)));
        // Booking is possible only with at least one hour picked.
        if (bookNum > 0) {
            binding.btnBook.setEnabled(true);
        } else {
            binding.btnBook.setEnabled(false);
        }
    }

    class Adapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<BookTime> list;

        public Adapter(List<BookTime> list) {
            this.list = list;
        }

        @NonNull
        @NotNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_room_pick, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
            BookTime time = list.get(position);
            holder.bind(time);
            // The toggle reads the view's checked state, and each tap changes isPick and bookNum
            // together, so the count follows the flags.
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (holder.textView.isChecked()) {
                    holder.textView.setChecked(false);
                    time.isPick = false;
                    bookNum--;
                } else {
                    holder.textView.setChecked(true);
                    time.isPick = true;
                    bookNum++;
                }
                updateBookNumDes();
                // Rebinding makes bind pick the picked or unpicked background from the new isPick
                // value.
                notifyItemChanged(position);
            });
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView textView;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.checkbox);
        }

        /**
         * A slot that cannot be booked is shown unchecked and disabled. Because itemView is
         * disabled, its click listener does not fire and bookNum is not changed for it.
         */
        public void bind(BookTime time) {

            textView.setText(time.getBeginDes());
            if (time.isCanBook()) {
                itemView.setEnabled(true);
                if (time.isPick) {
                    textView.setChecked(true);
                    itemView.setBackgroundResource(R.drawable.cb_room_picked);
                } else {
                    textView.setChecked(false);
                    itemView.setBackgroundResource(R.drawable.cb_room_pick);
                }
            } else {
                itemView.setEnabled(false);
                textView.setEnabled(false);
                textView.setChecked(false);
                itemView.setBackgroundResource(R.drawable.cb_room_dis);
            }
        }
    }

    class Divider extends RecyclerView.ItemDecoration {
        /**
         * Each cell gets a 5dp gap on its right and 7dp below.
         */
        private int w = DensityUtils.dip2px(getActivity(), 5);
        private int h = DensityUtils.dip2px(getActivity(), 7);

        @Override
        public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = h;
            // Position 9 gives 9 % 5 = 4, so that cell gets no right gap; position 7 gives 2 and
            // keeps its 5dp.
            int pos = parent.getChildAdapterPosition(view);
            // no right gap after the last column of the 5-column grid
            if (pos % 5 == 5 - 1) {
                outRect.right = 0;
            } else {
                outRect.right = w;
            }
        }
    }

    /**
     * Implemented by the parent fragment to learn that payment succeeded before this dialog
     * closes.
     */
    public interface OnPaySucceed {
        void paySucceed();
    }
}
