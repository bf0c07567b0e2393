/*
 * Shows a drop-down menu with error-report, video and operator entries in a focusable PopupWindow.
 * Each tap goes to one OnMenuClickListener and then closes the menu. Every dismissal, whether from
 * a tap, hide() or an outside touch, reaches the listener's dismiss() through the window's dismiss
 * listener. show() sets the video entry from the orientation and checked state, while
 * showWhenUnLoad() first hides the video and operator entries.
 */
package com.gensee.rtlib.onlinecourse.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_onlinecourse.R;

public class RecordMoreMenuWindow {
    private TextView btnErrorReport;
    private TextView btnOperator;
    private CheckedTextView cbVideo;
    private PopupWindow mPopupWindow;
    private View mLayout;
    private Context context;

    /**
     * Builds everything through the base constructor first; the operator entry is made visible
     * only when hasOperator is true, otherwise it keeps the visibility the layout gives it.
     */
    public RecordMoreMenuWindow(Context context,boolean hasOperator){
        this(context);
        if(hasOperator){
            btnOperator.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnOperator, View.VISIBLE);
        }
    }

    public RecordMoreMenuWindow(Context context) {
        this.context = context;
        // Inflated with a null parent because the view becomes the popup's content rather than a
        // child of an existing hierarchy.
        mLayout = LayoutInflater.from(context).inflate(R.layout.pop_online_record, null);
        btnErrorReport = mLayout.findViewById(R.id.btn_error_report);
        cbVideo = mLayout.findViewById(R.id.cb_video);
        btnOperator = mLayout.findViewById(R.id.btn_operator);
        mPopupWindow = new PopupWindow(context);
        // Focusable plus outside-touchable, together with a background drawable, lets an outside
        // tap or the back key dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(mLayout);

        // The listener method runs before hide(), so the listener sees the action first and then
        // dismiss() from the dismiss listener.
        btnErrorReport.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(mMenuClickListener!=null){
                mMenuClickListener.report();
            }
            hide();
        });

        cbVideo.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(mMenuClickListener!=null){
                mMenuClickListener.video();
            }
            hide();
        });

        btnOperator.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(mMenuClickListener!=null){
                mMenuClickListener.operator();
            }
            hide();
        });

        // Fires on every dismissal path, including the hide() calls made by the entry clicks.
        mPopupWindow.setOnDismissListener(()->{
            if(mMenuClickListener!=null){
                mMenuClickListener.dismiss();
            }
        });
    }

    public void hide() {
        mPopupWindow.dismiss();
    }

    public interface OnMenuClickListener {
        void report();

        void video();

        void operator();

        void dismiss();
    }

    /**
     * Stays null until setOnMenuClickListener is called; every callback site checks for null, so
     * with no listener a tap only closes the menu.
     */
    private OnMenuClickListener mMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * Leaves only the error-report entry. The video and operator views stay GONE afterwards, and
     * show() restores only the video entry's visibility.
     */
    public void showWhenUnLoad(View view) {
        cbVideo.setVisibility(View.GONE);
        btnOperator.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btnOperator, View.GONE);
        mPopupWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(mPopupWindow, view);
    }

    /**
     * The video entry is hidden in landscape and shown in portrait; its label and checked state
     * follow isChecked, so true gives a checked entry with the close-video label.
     */
    public void show(View view, boolean isChecked) {
        if(context.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
            cbVideo.setVisibility(View.GONE);
        }else {
            cbVideo.setVisibility(View.VISIBLE);
        }

        if (isChecked) {
            cbVideo.setText("关闭视频");
        } else {
            cbVideo.setText("打开视频");
        }

        cbVideo.setChecked(isChecked);
        mPopupWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(mPopupWindow, view);
    }
}
