/*
 * Lists playback speeds in a dialog pinned to the right edge, at full screen height and a quarter
 * of the width. newInstance stores the current speed in the arguments, and the adapter marks the
 * row equal to it as disabled. A row tap passes that row's speed to the listener given to show.
 * The dialog closes itself 8 seconds after its view is created, and dismissing or cancelling
 * clears both the listener and the pending timeout.
 */
package com.veldanix.meten_ui.videoplayer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_ui.R;

import java.text.DecimalFormat;

public class SpeedDialog extends DialogFragment {

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private ListView mListView;
    private Adapter mAdapter;
    private OnSpeedSelectListener mOnSpeedSelectListener;

    /**
     * Keeping the speed in the arguments lets onViewCreated read it even after the fragment is
     * recreated.
     */
    public static SpeedDialog newInstance(float speed) {
        SpeedDialog fragment = new SpeedDialog();
        Bundle args = new Bundle();
        args.putFloat("speed", speed);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_speed);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized after super.onStart, when the dialog exists; a 1080 by 2340 display
        // gives a panel 270 pixels wide and 2340 high.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.RIGHT;

        DisplayMetrics dm = new DisplayMetrics();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.height = dm.heightPixels;
        params.width = dm.widthPixels / 4;
        getDialog().getWindow().setAttributes(params);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dialog_speed, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting this listener makes the root clickable, so taps on its empty area are consumed
        // there after the VdsAgent report.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
        // The timeout is posted on the view, so removeCallbacks on that same view can cancel it.
        getView().postDelayed(runnable, 8000);

        mListView = (ListView) view.findViewById(R.id.listView);
        mAdapter  = new Adapter(getArguments().getFloat("speed"));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // The listener lives only in a field, so after dismissal or recreation it is null
                // and the tap does nothing.
                if (mOnSpeedSelectListener != null) {
                    mOnSpeedSelectListener.change(mAdapter.getItem(position));
                }
            }
        });
    }

    public void show(FragmentManager manager, OnSpeedSelectListener onSpeedSelectListener) {
        super.show(manager, "speedDialog");
        VdsAgent.showDialogFragment(this, manager, "speedDialog");
        mOnSpeedSelectListener = onSpeedSelectListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getView() can be null when no view was ever created, hence the check before removing the
        // timeout.
        mOnSpeedSelectListener = null;
        View view = getView();
        if (view != null) {
            view.removeCallbacks(runnable);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mOnSpeedSelectListener = null;
        View view = getView();
        if (view != null) {
            view.removeCallbacks(runnable);
        }
    }

    // closes the dialog automatically after a timeout
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try{
                // Any exception from dismiss, such as the one thrown after the state was saved, is
                // swallowed.
                dismiss();
            } catch (Exception e){

            }
        }
    };

    class Adapter extends BaseAdapter {

        /**
         * Each of these values is an exact binary fraction, so the equality test in getView
         * matches a speed that came from this list.
         */
        final float[] mSpeeds = {0.5f, 0.75f, 1f, 1.25f, 1.5f};
        float mSelect;

        public Adapter(float select) {
            mSelect = select;
        }

        @Override
        public int getCount() {
            return mSpeeds.length;
        }

        @Override
        public Float getItem(int i) {
            return mSpeeds[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row is reused when one is given; the root of R.layout.speed must be a
                // TextView for the cast below.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.speed, viewGroup, false);
            }
            TextView tv = (TextView) view;

            float speed = getItem(i);
            // The row for the current speed is shown disabled; at 1.25, for example, that is the
            // fourth row.
            if(speed == mSelect) {
                tv.setEnabled(false);
            } else {
                tv.setEnabled(true);
            }
            tv.setText(viewGroup.getResources().getString(R.string.text_speed,
                    decimalFormat.format(speed)));
            return view;
        }
    }

    public interface OnSpeedSelectListener {
        void change(float speed);
    }
}
