/*
 * Shows a bottom-sheet fault report form with a wrapping row of preset tags loaded from a string
 * array and a free-text field. The tag list allows one selection, held as an index in the adapter.
 * The confirm handler reads that selection through getSelectTag only when the text field is empty.
 * It then passes the chosen text to LiveServer.bugReport, shows a success toast and dismisses.
 * onStart sizes the window after the dialog exists, so the sheet covers the full display height
 * with a dimmed background.
 */
package com.gensee.rtlib.onlinecourse.living.dialog;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.rtlib.model.live.LiveServer;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

public class BugReportDialog extends BottomSheetDialogFragment {

    private EditText etInput;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_online_users);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once super.onStart has run. Assigning flags, rather than
        // OR-ing into them, replaces any flags set earlier with FLAG_DIM_BEHIND alone.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.5f;
        // Height is taken from the display metrics, so the sheet spans the whole display height
        // rather than wrapping its content.
        attributes.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_online_bug_report, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        etInput = (EditText) view.findViewById(R.id.et_input);

        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        // Row direction with wrapping lays tags out left to right like words, starting a new line
        // when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(flexboxLayoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Both gaps are converted from dp once, when the decoration is built. On a 3.0 density
            // screen they become 45 px and 30 px.
            int dividerLeft = DensityUtils.dip2px(getActivity(), 15);
            int verticalDivider = DensityUtils.dip2px(getActivity(), 10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the right and bottom edges get space, so the last tag in each row also
                // carries a right gap.
                outRect.right = dividerLeft;
                outRect.bottom = verticalDivider;
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Typed text always wins over a selected tag. When the text is empty and no tag was
            // picked, getSelectTag returns null and that null is what gets passed on.
            String input = etInput.getText().toString();
            // Fall back to the selected tag when nothing was typed
            if (TextUtils.isEmpty(input)) {
                input = mAdapter.getSelectTag();
            }
            LiveServer.getInstance().bugReport(getActivity(), input);
            // The toast and dismiss run right after bugReport returns, whatever the outcome of the
            // report.
            Toast toast = Toast.makeText(getActivity(), "故障报告成功", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            dismiss();
        });
    }

    /**
     * As an inner class it reads the fragment's resources when constructed, so it must be created
     * while the fragment is attached, as onViewCreated does.
     */
    class Adapter extends RecyclerView.Adapter<BugViewHolder> {
        String[] tags = getResources().getStringArray(R.array.online_bug_report);

        /**
         * A value of -1 means no tag is selected; any other value is an index into tags.
         */
        private int mSelectPosition = -1;

        public String getSelectTag() {
            if (mSelectPosition >= 0) {
                return tags[mSelectPosition];
            }
            return null;
        }

        @NonNull
        @Override
        public BugViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.text_online_bug_report, parent, false);
            return new BugViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BugViewHolder holder, int position) {
            // The checked state is set on every bind so that a recycled holder does not keep a
            // stale check mark.
            if (mSelectPosition == position) {
                holder.checkedTextView.setChecked(true);
            } else {
                holder.checkedTextView.setChecked(false);
            }

            holder.checkedTextView.setText(tags[position]);
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The position is read at click time instead of using the bound position, which
                // may be stale. Tapping the already-selected tag returns early, so a tag cannot be
                // deselected. Example: picking index 2 and then index 4 sets mSelectPosition to 4,
                // and the full rebind unchecks item 2.
                int p = holder.getAdapterPosition();
                if (p == mSelectPosition) {
                    return;
                }
                mSelectPosition = p;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return tags.length;
        }
    }

    static class BugViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView checkedTextView;

        public BugViewHolder(View itemView) {
            super(itemView);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.checkTextView);
        }
    }
}
