/*
 * Shows the document view held by the RecordVideoServer singleton inside this fragment's root
 * layout. It shares that view with other screens through the activity-scoped
 * OnlineRecordViewModel, whose wareOperate value steers it: 1 detaches the view and 3 puts it
 * back. A view can sit in only one parent, so each add is guarded by a parent check.
 */
package com.gensee.rtlib.onlinecourse.recording.f;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.gensee.rtlib.model.record.RecordVideoServer;
import com.gensee.rtlib.onlinecourse.recording.OnlineRecordViewModel;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_onlinecourse.R;

public class CourseWareFragment extends BaseFragment {
    private OnlineRecordViewModel mOnlineRecordViewModel;
    private RecordVideoServer mRecordVideoServer;
    private ViewGroup mLayoutContent;

    public static CourseWareFragment newInstance() {
        return new CourseWareFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mRecordVideoServer = RecordVideoServer.getInstance();
        // Scoped to the activity, so every fragment of that activity sees the same wareOperate
        // value.
        mOnlineRecordViewModel = ViewModelProviders.of(getActivity()).get(OnlineRecordViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_ware, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutContent = (ViewGroup) view;
        if (mRecordVideoServer.getGsDocViewGx().getParent() == null) {
            mLayoutContent.addView(mRecordVideoServer.getGsDocViewGx());
        }

        mOnlineRecordViewModel.wareOperate.observe(this, opt -> {
            switch (opt) {
                case 1:
                    mLayoutContent.removeAllViews();
                    // Replaces 1 with 2, which does nothing, so an observer registered later,
                    // which LiveData hands the latest value, does not clear the layout again.
                    mOnlineRecordViewModel.wareOperate.postValue(2);
                    break;
                case 2:
                    break;
                case 3:
                    if (mRecordVideoServer.getGsDocViewGx().getParent() == null) {
                        mLayoutContent.addView(mRecordVideoServer.getGsDocViewGx());
                    }
                    break;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the shared document view so another container can take it.
        mLayoutContent.removeAllViews();
    }

}
