/*
 * Drop-down panel that lists course levels as checkable chips in a flow layout and keeps one chip
 * checked. setData stores the selection before rebuilding the chips, so getView can check the chip
 * whose level equals it. Clicking the chip that is already checked does nothing. Clicking another
 * chip unchecks the old one by index, checks the new one, and reports its level to the listener.
 */
package com.veldanix.meten_me.uik.book.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.gartedex.flow.KFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.uik.widget.dialog.panel.Panel;
import com.veldanix.meten_me.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlinePanel extends Panel {

    private OnSelectListener mListener;

    /**
     * Shared by the panel and its adapter: setData and chip clicks write it, and getView reads it
     * to decide which chip starts checked.
     */
    private CourseLevel mSelect;

    private Adapte mAdapter;
    private KFlowLayout layout;

    public OnlinePanel(Context context, ViewGroup content) {
        super(context, content);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected View getView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_panel_online, null);
    }

    @Override
    protected void onViewCreate(View rootView) {
        super.onViewCreate(rootView);

        layout = (KFlowLayout) rootView.findViewById(R.id.flowLayout);
        mAdapter = new Adapte();
        // setData calls into mAdapter, so it relies on this method having run first.
        layout.setAdapter(mAdapter);
    }

    public void setData(List<CourseLevel> list, CourseLevel selectLevel) {
        mSelect = selectLevel;
        mAdapter.setData(list);
    }

    class Adapte extends KFlowLayout.KFAdapter {

        private List<CourseLevel> mLevels;
        private List<CheckedTextView> views = new ArrayList<>();
        /**
         * -1 means no chip is checked. getView sets it when a chip matches mSelect, and clicks
         * update it.
         */
        private int selectPosition = -1;

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CheckedTextView view = (CheckedTextView) v;
                if (view.isChecked()) {
                    return;
                }
                // The old chip is unchecked before selectPosition changes. Example: chip 2 is
                // checked and chip 4 is clicked, so updateState unchecks views[2], chip 4 becomes
                // checked, and selectPosition becomes 4.
                updateState();
                view.setChecked(true);

                // The tag holds the position that getView stored; it is unboxed from Integer.
                int position = (int) v.getTag();
                CourseLevel courseLevel = mLevels.get(position);
                mSelect = courseLevel;
                selectPosition = position;

                if (mListener != null) {
                    mListener.select(mSelect);
                }
            }
        };

        public void setData(List<CourseLevel> levels) {
            mLevels = levels;
            // Clearing views and resetting selectPosition before notifyDataSetChanged lets getView
            // rebuild both for the new chips.
            views.clear();
            selectPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Relies on views matching list positions; views is cleared on each reload so the index
         * points at a current chip.
         */
        public void updateState() {
            if (selectPosition >= 0) {
                views.get(selectPosition).setChecked(false);
            }
        }

        @Override
        protected View getView(Context context, View parent, int position) {
            CheckedTextView view = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.branch, null);
            CourseLevel level = mLevels.get(position);
            if (EntityUtils.courseLevelEqual(mSelect, level)) {
                view.setChecked(true);
                selectPosition = position;
            }
            view.setText(level.getProductLevelEname());
            view.setTag(position);
            view.setOnClickListener(mOnClickListener);
            views.add(view);
            return view;
        }

        @Override
        public int getCount() {
            // A null list, as before the first setData, yields no chips.
            return mLevels == null ? 0 : mLevels.size();
        }
    }

    public interface OnSelectListener {
        void select(CourseLevel courseLevel);
    }
}
