/*
 * Shows branches as checkable tags in a flow layout inside a panel and reports the one the user
 * picks. setBrands needs onViewCreate to have found the flow layout first. Each call builds a
 * fresh FAdapter and hands it the stored listener, so the listener may be set before or after the
 * data. A tap on an unchecked tag unchecks every tag the adapter created, checks the tapped one
 * and passes its Branch on, which keeps at most one tag checked.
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
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.uik.widget.dialog.panel.Panel;

import java.util.ArrayList;
import java.util.List;

public class BranchPanel extends Panel {
    private FAdapter adapter;
    private KFlowLayout tagGroup;
    private List<Branch> mBranches;
    private Branch mSelect;
    private OnBranchSelectListener mSelectListener;

    public BranchPanel(Context ctx, ViewGroup parent) {
        super(ctx, parent);
    }

    public void setBrands(List<Branch> brands,Branch select) {
        mBranches = brands;
        mSelect = select;
        // A new adapter per call means tags from earlier data are not reused.
        adapter = new FAdapter(getContext());
        tagGroup.setAdapter(adapter);
        adapter.setDate(brands,select);
        adapter.setOnBranchSelectListener(mSelectListener);
    }

    public void setOnBranchSelectListenner(OnBranchSelectListener onBranchSelectListener){
        mSelectListener=onBranchSelectListener;
        // The adapter exists only after setBrands; before that, the listener is just kept for it.
        if(adapter!=null){
            adapter.setOnBranchSelectListener(onBranchSelectListener);
        }
    }
    @Override


    protected View getView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_panel_address, null);
    }

    @Override
    protected void onViewCreate(View layout) {
        super.onViewCreate(layout);
        tagGroup = layout.findViewById(R.id.flowLayout);
    }

    static class FAdapter extends KFlowLayout.KFAdapter {
        private List<Branch> branches;
        LayoutInflater inflater;
        public OnBranchSelectListener mListener;
        private Branch mSelect;
        private List<CheckedTextView> views;
        public FAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        public void setDate(List<Branch> branches,Branch select) {
            // Collects every tag this adapter inflates, so updateState can uncheck them; it is
            // reset with each new data set.
            views=new ArrayList<>(branches.size());
            this.branches = branches;
            mSelect=select;
            notifyDataSetChanged();
        }

        public void setOnBranchSelectListener(OnBranchSelectListener onBranchSelectListener){
            mListener=onBranchSelectListener;
        }

        public void updateState(){
            for (int i = 0; i <views.size() ; i++) {
                views.get(i).setChecked(false);
            }
        }

        @Override
        protected View getView(Context ctx, View parent, int position) {
            CheckedTextView textView = (CheckedTextView) inflater.inflate(R.layout.branch, null);
            Branch branch = branches.get(position);
            textView.setText(branch.getBranchEName());
            // The Branch rides on the view's tag and is read back in the click handler.
            textView.setTag(branch);
            textView.setOnClickListener(mOnClickListener);
            // Matches by branch id, so a different Branch object with the same id is still
            // pre-checked.
            if(mSelect!=null&&mSelect.getBranchId()==branch.getBranchId()){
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
                // Tapping the tag that is already checked does nothing, and the listener is not
                // called again.
                if(view.isChecked()){
                    return;
                }
                updateState();
                view.setChecked(true);
                if(mListener!=null){
                    mListener.select( (Branch)v.getTag());
                }
            }
        };
        @Override
        public int getCount() {
            return branches == null ? 0 : branches.size();
        }
    }


    /**
     * Receives the Branch taken from the tapped tag's view tag.
     */
    public interface OnBranchSelectListener{
       void select(Branch branch);
    }
}
