/*
 * Shows the playback speeds as a horizontal list in a dialog placed just above an anchor view. The
 * current speed's row is disabled, and a tapped speed goes to a listener before the dialog
 * dismisses itself. The anchor's window position and the current speed travel through arguments.
 * The window is sized and placed in onStart, and the dialog closes itself after eight seconds if
 * left alone.
 */
package com.veldanix.meten_me.uik.course.elib.audioplayer;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;

public class SpeedDialog extends DialogFragment {
    /**
     * Offered speeds in display order; the adapter shows one row per entry.
     */
    public static final float[] SPEED = new float[]{0.50f, 0.75f, 1.0f, 1.25f, 1.5f};
    private RecyclerView listView;
    private float current;
    private OnSpeedSelectListener mOnSpeedSelectListener;
    /**
     * Posted with an eight-second delay in onViewCreated and removed in onDestroyView; a dismiss
     * that throws here is ignored.
     */
    private Runnable runnable = () -> {
        try {
            dismiss();
        } catch (Exception e) {
        }
    };

    /**
     * Only the anchor's vertical window position is kept, because the dialog always spans the full
     * screen width.
     */
    public static SpeedDialog newInstance(View locationView, float current) {
        int[] location = new int[2];
        locationView.getLocationInWindow(location);
        SpeedDialog instance = new SpeedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("y", location[1]);
        bundle.putFloat("current", current);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_music_speed);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, a transparent background and bottom-left gravity, so layoutParams.y
        // is measured up from the bottom of the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        if (getArguments() != null) {
            current = getArguments().getFloat("current");
            int y = getArguments().getInt("y");
            // Lifts the dialog so its bottom sits roughly at the anchor's top: a screen height of
            // 1920 and an anchor y of 1500 give y = 420.
            layoutParams.y = getResources().getDisplayMetrics().heightPixels - y;
        }
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_music_speed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.recyclerView);
        listView.setAdapter(new Adapter());
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        view.postDelayed(runnable, 1000 * 8);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getView().removeCallbacks(runnable);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener is dropped on both cancel and dismiss, so a closed dialog no longer holds
        // the caller's callback.
        mOnSpeedSelectListener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mOnSpeedSelectListener = null;
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener mOnSpeedSelectListener) {
        this.mOnSpeedSelectListener = mOnSpeedSelectListener;
    }

    class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

        @Override
        public Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(getLayoutInflater().inflate(R.layout.item_music_speed, parent, false));
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView;

            }
        }

        public Float getItem(int pos) {
            return SPEED[pos];
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.MyViewHolder holder, int position) {
            // Floats are compared within a small tolerance. The row matching the current speed is
            // disabled, so it looks selected and its click listener does not fire.
            if (Math.abs(current - getItem(position)) < 0.0001f) {
                holder.textView.setEnabled(false);
            } else {
                holder.textView.setEnabled(true);
            }
            holder.textView.setText(String.format("%.2fX", getItem(position)));
            // A click handler is set only if a listener exists when the row is bound, so the
            // caller sets it before showing. A tap reports the speed and then dismisses.
            if (mOnSpeedSelectListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    mOnSpeedSelectListener.select(getItem(position));
                    dismiss();
                });
            }
        }

        @Override
        public int getItemCount() {
            return SPEED.length;
        }

        /**
         * The list is fixed, so the position serves as the id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public interface OnSpeedSelectListener {
        void select(float speed);
    }
}
