/*
 * Shows two rows of checkable tags in a panel, one for course levels and one for course types. The
 * current picks are kept in the panel's mSelectLevel and mSelectType, which both inner adapters
 * read when drawing and write on taps. Level taps only update the stored level. The listener is
 * called only from type taps and gets the current level and type together. onViewCreate creates
 * both adapters, so setLevel and setTypes must come after it. getSelectLevel and getSelectType
 * expose the stored picks.
 */
package com.veldanix.meten_me.uik.book.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.gartedex.flow.KFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.uik.widget.dialog.panel.Panel;

import java.util.ArrayList;
import java.util.List;

public class LevelTypePanel extends Panel {
    private FAdapter mTypeAdapter;
    private FALAdapter mFalAdapter;

    private KFlowLayout flowType;
    private KFlowLayout flowLevel;
    private OnLevelTypeSelectListener mListener;
    private View mLayoutType;
    private CourseLevel mSelectLevel;
    private CourseType mSelectType;

    public LevelTypePanel(Context ctx, ViewGroup parent) {
        super(ctx, parent);
    }

    public void setLevel(List<CourseLevel> levels,CourseLevel select){
        mSelectLevel=select;
         // More than four levels turns auto-adjust on: five levels gives true, while four levels
         // or null gives false.
         if(levels!=null&&levels.size()>4){
            flowLevel.setAutoAdjust(true);
         }else {
             flowLevel.setAutoAdjust(false);
        }
        mFalAdapter.setData(levels);
    }

    public void setTypes(List<CourseType> types, CourseType mSelectType) {
        this.mSelectType=mSelectType;
         // With no types the type row is hidden, and the type adapter keeps whatever data it had.
         if(types==null||types.isEmpty()){
            mLayoutType.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLayoutType, View.GONE);
         }else {
             mTypeAdapter.setDate(types);
             // A single type still goes into the adapter, but the row stays hidden, so the user
             // never taps it.
             if(types.size()==1){
                 flowType.setAutoAdjust(false);
                 mLayoutType.setVisibility(View.GONE);
                 VdsAgent.onSetViewVisibility(mLayoutType, View.GONE);
             }else {
                 mLayoutType.setVisibility(View.VISIBLE);
                 VdsAgent.onSetViewVisibility(mLayoutType, View.VISIBLE);

             }
        }
    }



    public void setOnLevelListener(OnLevelTypeSelectListener listener){
        mListener=listener;
        // Only the type adapter takes the listener, since level taps never report.
        if(mTypeAdapter!=null){
            mTypeAdapter.setListener(listener);
        }
    }



    public CourseLevel getSelectLevel(){
        return mSelectLevel;
    }


    public CourseType getSelectType(){
        return mSelectType;
    }
    @Override
    protected View getView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_panel_level_type, null);
    }

    @Override
    protected void onViewCreate(View layout) {
        super.onViewCreate(layout);
        mLayoutType= layout.findViewById(R.id.layout_type);
        flowType=layout.findViewById(R.id.flow_type);
        flowLevel=layout.findViewById(R.id.flow_level);
        mTypeAdapter=new FAdapter(getContext());
        flowType.setAdapter(mTypeAdapter);
        mFalAdapter=new FALAdapter(getContext());
        flowLevel.setAdapter(mFalAdapter);
    }

    /**
     * An inner, non-static class, so it reads and writes the panel's mSelectType and mSelectLevel
     * directly.
     */
    class FAdapter extends KFlowLayout.KFAdapter{
        private List<CourseType> types;
        LayoutInflater inflater;
        public OnLevelTypeSelectListener mListener;
        private List<CheckedTextView> views;
        public FAdapter(Context ctx){
            inflater = LayoutInflater.from(ctx);
        }

        public void setDate(List<CourseType> types) {
            views = new ArrayList<>(types.size());
            this.types = types;
            notifyDataSetChanged();
        }

        public void setListener(OnLevelTypeSelectListener onBranchSelectListener){
            mListener =onBranchSelectListener;
        }

        public void updateState(){
            for (int i = 0; i <views.size() ; i++) {
                views.get(i).setChecked(false);
            }
        }

        @Override
        protected View getView(Context ctx, View parent, int position) {
            CheckedTextView textView = (CheckedTextView) inflater.inflate(R.layout.branch, null);
            CourseType type = types.get(position);
            textView.setText(type.getName());
            textView.setTag(type);
            textView.setOnClickListener(mOnClickListener);
            // Pre-checks the tag whose code matches the stored type.
            if(mSelectType!=null&& mSelectType.getCode()==type.getCode()){
                textView.setChecked(true);
            }
            views.add(textView);
            return textView;
        }

        private View.OnClickListener mOnClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CheckedTextView view= (CheckedTextView) v;
                // A tap on the already checked type changes nothing but still calls the listener,
                // so tapping it again re-sends the current level and type pair.
                if(!view.isChecked()) {
                    updateState();
                     view.setChecked(true);
                     mSelectType= (CourseType) v.getTag();
                }
                if(mListener!=null){
                    mListener.type(mSelectLevel,mSelectType);
                }
            }
        };
        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }
    }
    class FALAdapter  extends KFlowLayout.KFAdapter{
        private List<CourseLevel> mLevels;
        LayoutInflater inflater;
        private List<CheckedTextView> views;
        public FALAdapter(Context ctx){
            inflater = LayoutInflater.from(ctx);
        }

        public void setData(List<CourseLevel> levels) {
            mLevels = levels;
            // views is replaced only for non-null levels; with null, the old list stays and
            // getCount is 0.
            if(levels!=null) {
                views = new ArrayList<>(levels.size());
            }
            notifyDataSetChanged();
        }

        public void updateState(){
            for (int i = 0; i <views.size() ; i++) {
                views.get(i).setChecked(false);
            }
        }

        @Override
        protected View getView(Context ctx, View parent, int position) {
            CheckedTextView textView = (CheckedTextView) inflater.inflate(R.layout.level, null);
            CourseLevel level = mLevels.get(position);
            textView.setText(level.getProductLevelEname());
            textView.setTag(level);
            textView.setOnClickListener(mOnClickListener);
            // Pre-checks by product level id against the panel's stored level.
            if(mSelectLevel!=null&& mSelectLevel.getProductLevelId()==level.getProductLevelId()){
                textView.setChecked(true);
            }
            views.add(textView);
            return textView;
        }

        private View.OnClickListener mOnClickListener=v->{
            VdsAgent.lambdaOnClick(v);
            CheckedTextView view= (CheckedTextView) v;
            // A tap on the already checked level is ignored.
            if(view.isChecked()){
                return;
            }
            updateState();
            CourseLevel level= (CourseLevel) v.getTag();
            // Stores the new level in the panel without telling the listener; it reaches the
            // listener with the next type tap.
            mSelectLevel=level;
             view.setChecked(true);
        };

        @Override
        public int getCount() {
            return mLevels == null ? 0 : mLevels.size();
        }
    }


    /**
     * Called with the panel's stored level, which may be null if no level was passed in or tapped,
     * and the type just tapped.
     */
    public interface OnLevelTypeSelectListener{
        void type(CourseLevel level, CourseType type);
    }
}
