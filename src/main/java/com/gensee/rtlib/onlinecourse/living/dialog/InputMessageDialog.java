/*
 * Provides a bottom-anchored chat input dialog with a ChatEditText and a horizontally scrolling
 * emoji grid. The emoji button switches between the soft keyboard and the grid. No result is
 * returned directly: every dismiss calls the listener with the current action and the edit text's
 * send text. The action is ACTION_SEND only when the send button caused the dismiss. show and
 * showExpression reset the action and clear the text only when the last close was a send, so an
 * unsent draft survives reopening. Layout listeners on the scroll view track whether the keyboard
 * is up, for the outside-tap handler.
 */
package com.gensee.rtlib.onlinecourse.living.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gensee.chat.gif.SpanResource;
import com.gensee.entity.SendText;
import com.gensee.view.ChatEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_onlinecourse.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InputMessageDialog extends Dialog {

    /**
     * These action codes are passed to OnSendMessageListener.onSend so it can tell a send from a
     * cancel.
     */
    public final static int ACTION_DISMISS = 1;
    public final static int ACTION_SEND = 0;

    private OnSendMessageListener mSendMessageListener;

    /**
     * The send button sets this to ACTION_SEND just before dismissing. Both show methods set it
     * back to ACTION_DISMISS.
     */
    private int action = ACTION_DISMISS;
    private final int screenWidth;
    private final int screenHeight;
    private ScrollView mScrollView;
    private InputMethodManager inputMethodManager;
    private ImageView btnChatExpression;
    private ChatEditText mChatEditText;
    private RecyclerView mGridView;
    private InputMessageDialog.Adapter mAdapter;
    private boolean isKeyboardShowing;

    public InputMessageDialog(Context context) {
        super(context, R.style.InputDialog);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Screen size is captured once in the constructor and is used for the window width, grid
        // cell size and keyboard detection.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(R.layout.dialog_living_chat_input_message);
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        mScrollView = (ScrollView) findViewById(R.id.scrollView);

        mChatEditText = (ChatEditText) findViewById(R.id.edit);
        mGridView = (RecyclerView) findViewById(R.id.recyclerView);
        btnChatExpression = (ImageView) findViewById(R.id.iv_face);

        int tmpWidth;
        GridLayoutManager layoutManager;
        // In a horizontal grid the span count is the number of rows. Landscape uses 2 rows with
        // cells of a twelfth of the screen width. Portrait uses 3 rows with cells of a seventh: a
        // 1080 px wide screen gives 1080 / 7 = 154 px cells.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tmpWidth = screenWidth / 12;
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            tmpWidth = screenWidth / 7;
            layoutManager = new GridLayoutManager(context, 3);
        }
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mGridView.setLayoutManager(layoutManager);
        mAdapter = new Adapter(context, tmpWidth);
        mGridView.setAdapter(mAdapter);

        // When the grid is visible it is hidden and the keyboard shown. Otherwise the grid is
        // shown, and focus is cleared and the keyboard hidden so the two do not overlap.
        btnChatExpression.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mGridView.getVisibility() == View.VISIBLE) {
                mGridView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mGridView, View.GONE);
                mChatEditText.requestFocus();
                inputMethodManager.showSoftInput(mChatEditText, 0);
            } else {
                mGridView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mGridView, View.VISIBLE);
                mChatEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(mChatEditText.getWindowToken(),0);
            }
        });


        // The keyboard counts as showing when more than a third of the screen height is outside
        // the visible frame. Example: screenHeight 1920 with a visible frame of 1000 gives 920 >
        // 640, so true.
        mScrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            isKeyboardShowing = screenHeight - (r.bottom - r.top) > screenHeight / 3;
        });

        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                isKeyboardShowing = screenHeight - (r.bottom - r.top) > screenHeight / 3;
            }
        });


        // Both branches dismiss, which still notifies the listener with ACTION_DISMISS. The
        // keyboard is also hidden when it was detected as showing.
        findViewById(R.id.layout_outside_view).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(isKeyboardShowing){
                dismiss();
                inputMethodManager.hideSoftInputFromWindow(mChatEditText.getWindowToken(), 0);
            }else{
                dismiss();
            }
        });

        // With no listener set the button does nothing. Otherwise ACTION_SEND must be set before
        // dismiss, because dismiss reports the action.
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mSendMessageListener != null) {
                action = ACTION_SEND;
                dismiss();
            }
        });

    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.mSendMessageListener = listener;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        mGridView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mGridView, View.GONE);
        mChatEditText.requestFocus();
        inputMethodManager.showSoftInput(mChatEditText, 0);
        if (action == ACTION_SEND) {
            mChatEditText.setText("");
        }
        action = ACTION_DISMISS;
    }


    /**
     * Opens straight into emoji mode: the simulated tap on the emoji button hides the keyboard and
     * shows the grid.
     */
    public void showExpression() {
        super.show();
        VdsAgent.showDialog(this);
        if (action == ACTION_SEND) {
            mChatEditText.setText("");
        }
        action = ACTION_DISMISS;
        // The grid is forced to GONE first so that the simulated click below takes the show-grid
        // branch of the toggle.
        mGridView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mGridView, View.GONE);
        btnChatExpression.performClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mSendMessageListener != null) {
            mSendMessageListener.onSend(action, mChatEditText.getSendText());
        }
    }

    /**
     * The key list is built once from the emoji map and follows the map's iteration order. A
     * position maps to a key in mKeys and then to its drawable in browMap.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Map<String, Drawable> browMap;
        private List<String> mKeys;
        private int width;

        public Adapter(Context context, int width) {
            this.width = width;
            this.browMap = SpanResource.getBrowMap(context);


            mKeys = new ArrayList<>();
            for (String key : browMap.keySet()) {
                mKeys.add(key);
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final FrameLayout itemView = new FrameLayout(parent.getContext());
            // Each cell is a square of the width computed in the constructor, with the image
            // centered inside.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, width));

            ImageView imageView = new ImageView(parent.getContext());
            imageView.setId(R.id.image_photo);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);
            itemView.addView(imageView);

            return new BaseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Drawable drawable = getItem(position);

            ImageView imageView = holder.itemView.findViewById(R.id.image_photo);
            // The drawable is set as the background and also loaded by Glide as a GIF into the
            // same ImageView.
            imageView.setBackground(drawable);
            Glide.with(imageView).asGif().load(drawable).into(imageView);
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The click inserts the key for the position captured at bind time into the edit
                // text.
                mChatEditText.insertAvatar(mKeys.get(position), 0);
            });
        }

        @Override
        public int getItemCount() {
            return mKeys.size();
        }

        public Drawable getItem(int position) {

            return browMap.get(mKeys.get(position));
        }
    }

    /**
     * Called from every dismiss with ACTION_SEND or ACTION_DISMISS and the edit text's current
     * send text.
     */
    public interface OnSendMessageListener {
        void onSend(int action, SendText sendText);
    }

}
