/*
 * Shows a bottom sheet that lists levels in a three-column grid and reports the level the user
 * taps. Callers open it with show(levels, currentLevelId), which shows the dialog first so that
 * onCreate can build the adapter, then refills the shared list and refreshes the grid. The adapter
 * reads that list and the current level id directly. It disables the item for the current level
 * and, when any other item is tapped, passes that level to the listener and closes the sheet.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.Level;

import java.util.ArrayList;
import java.util.List;

public class LevelPickDialog extends BottomSheetDialog {
    /**
     * Owned by the dialog and read directly by the adapter; it is cleared and refilled on each
     * call to show.
     */
    private List<Level> mDatas = new ArrayList<>();
    private RecyclerView mRv;
    private Activity mActivity;
    private LevelAdapter mAdapter;
    /**
     * The item whose level id equals this value is drawn disabled.
     */
    private int mCurrentLevelId;

    public LevelPickDialog(Activity activity) {
        super(activity, R.style.kdialog);
        mActivity = activity;
    }

    private OnLevelPickListener onLevelPickListener;

    public void setLevelSelectionListener(OnLevelPickListener onLevelPickListener) {
        this.onLevelPickListener = onLevelPickListener;
    }

    public interface OnLevelPickListener {
        void onLevelSelected(Level level);
    }

    public void show(List<Level> levels, int currentLevelId) {
        // super.show() must come first: on the first show it runs onCreate, and mAdapter stays
        // null until then, so calling notifyDataSetChanged earlier would have no adapter.
        super.show();
        mDatas.clear();
        mCurrentLevelId = currentLevelId;
        // A null list leaves mDatas empty, and the grid shows no items.
        if (levels != null)
            mDatas.addAll(levels);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_selection);
        initView();
        initWindow();
    }

    private void initView() {
        findViewById(R.id.dialog_tv_cancel).setOnClickListener(view -> dismiss());
        mAdapter = new LevelAdapter();
        mRv = findViewById(R.id.dialog_rv);
        mRv.setAdapter(mAdapter);
        // Three cells per row; for example, 7 levels fill rows of 3, 3 and 1.
        mRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    private void initWindow() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        //DialogParams
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // As in the course-type dialog, this replaces all window flags with dim-behind only;
        // fullscreen is set separately afterwards.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f;
        window.setAttributes(params);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    class LevelAdapter extends RecyclerView.Adapter<LevelViewHolder> {

        @NonNull
        @Override
        public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.layout_item_level_selection, parent, false);
            return new LevelViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
            final Level level = mDatas.get(position);
            holder.setData(mDatas.get(position));

            // A disabled view does not deliver clicks, so the user cannot pick the current level
            // again.
            if (mCurrentLevelId == level.getLevelId()) {
                holder.textView.setEnabled(false);
            } else {
                holder.textView.setEnabled(true);
            }

            holder.textView.setOnClickListener(view -> {
                // Looks up the level by the holder's position at click time rather than the bound
                // position, so it matches the item shown after the list has changed.
                Level selectLevel = mDatas.get(holder.getAdapterPosition());
                if (onLevelPickListener != null) {
                    onLevelPickListener.onLevelSelected(selectLevel);
                }
                // Refreshes the grid before closing; the current-level id itself is not changed
                // here.
                notifyDataSetChanged();
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public LevelViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, or this cast fails.
            textView = (TextView) itemView;
        }

        public void setData(Level level) {
            textView.setText(level.getLevelName());
        }
    }
}
