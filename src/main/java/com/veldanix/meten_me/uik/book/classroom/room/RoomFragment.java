/*
 * Lists the classrooms of one branch that can be booked on one date, inside a lazily loaded
 * fragment. newInstance packs the branch and the date string into arguments, onCreate reads them
 * back, and onViewInit builds a RoomPresenter from them. Each fetch (first load, pull to refresh,
 * retry, or after a payment) goes through mPresenter.get. The result arrives in getSucceed or
 * getFailure, which switch the multi-state view between progress, empty, error and content.
 * Tapping a room's book button opens RoomInfoFragment as a dialog, and a parent fragment that
 * implements OnBookRoomTotalNumChange is told the room count for the date.
 */
package com.veldanix.meten_me.uik.book.classroom.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten.entity.RoomInfo;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.uik.book.classroom.ino.RoomInfoFragment;
import com.veldanix.meten_me.uik.widget.CourseDivider;
import com.veldanix.meten_me.uik.widget.multimode.BookCourseStateHelper;

import java.util.List;

public class RoomFragment extends BaseLazyFragment implements RoomInfoFragment.OnPaySucceed, RoomContract.View {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView multiStateView;
    private BookCourseStateHelper multiStateHelper;

    private RoomAdapter mAdapter;
    private RoomContract.Presenter mPresenter;

    private Branch branch;
    /**
     * Holds only the booking date string from the arguments, not the full RoomBookData; it is
     * passed to the presenter and reported to the parent.
     */
    private String data;

    /**
     * Only the date of data is kept, so data must not be null; branch travels as a Parcelable
     * under the key that onCreate reads back.
     */
    public static RoomFragment newInstance(Branch branch, RoomBookData data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("branch", branch);
        bundle.putString("data", data.getDate());

        RoomFragment roomFragment = new RoomFragment();
        roomFragment.setArguments(bundle);
        return roomFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            branch = getArguments().getParcelable("branch");
            data = getArguments().getString("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        // mPresenter is only ever assigned through setPresenter, so the presenter must be built
        // here before the refresh listener or loadData can call get.
        super.onViewInit(view, savedInstanceState);
        // the presenter registers itself through setPresenter
        new RoomPresenter(this, data, branch.getBranchId());
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        multiStateView = view.findViewById(R.id.multiStateView);

        multiStateHelper = new BookCourseStateHelper(multiStateView);
        // Hands the branch to the helper that drives the progress, empty, error and content
        // states.
        multiStateHelper.setBranch(branch);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new CourseDivider());
        // 下拉刷新颜色切换
        refreshLayout.setColorSchemeResources(R.color.theme, R.color.theme, R.color.theme);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(() -> {
            // 刷新数据
            mPresenter.get();
        });

        // Keeps the loading state shown until the first result arrives.
        multiStateHelper.showProgress();
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The lazy-load hook shows progress, then fetches; getSucceed or getFailure later replaces
        // that state.
        multiStateHelper.showProgress();
        mPresenter.get();
    }

    @Override
    public void paySucceed() {
        // After a payment the list is fetched again with the refresh spinner rather than the full
        // progress state, so the current rows stay visible.
        refreshLayout.setRefreshing(true);
        mPresenter.get();
    }


    @Override
    public void getSucceed(List<RoomInfo> infoList) {
        // The spinner is stopped on both outcomes, because both pull to refresh and paySucceed
        // start it.
        refreshLayout.setRefreshing(false);
        if (infoList.isEmpty()) {
            // An empty list shows the empty state with its message and a retry that fetches again.
            multiStateHelper.showEmpty("没有可预订教师", view -> {
                VdsAgent.lambdaOnClick(view);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        } else {
            //内容界面
            multiStateHelper.showContent();
        }

        // A new adapter is built on every success rather than the old one being updated, so the
        // book listener is attached again each time.
        mAdapter = new RoomAdapter(getContext());
        mAdapter.setData(branch, infoList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnRoomBookClickListener(info -> {
            // The dialog receives the room and the branch id and is shown under the tag info in
            // this fragment's child fragment manager.
            RoomInfoFragment infoFragment = RoomInfoFragment.newInstance(info, branch.getBranchId());
            FragmentManager childFragmentManager = getChildFragmentManager();
            infoFragment.show(childFragmentManager, "info");
            VdsAgent.showDialogFragment(infoFragment, childFragmentManager, "info");
        });

        // Reports the count for this date: for example, 3 rooms give onNumChange(data, 3), and an
        // empty list reports 0.
        if (getParentFragment() instanceof OnBookRoomTotalNumChange) {
            ((OnBookRoomTotalNumChange) getParentFragment()).onNumChange(data, infoList.size());
        }
    }

    @Override
    public void getFailure(String error) {
        refreshLayout.setRefreshing(false);
        // The presenter's error message is shown with a retry that returns to progress and fetches
        // again.
        multiStateHelper.showErrorState(error, view -> {
            VdsAgent.lambdaOnClick(view);
            multiStateHelper.showProgress();
            mPresenter.get();
        });
    }

    @Override
    public void setPresenter(RoomContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A parent fragment implements this to receive the number of bookable rooms for each date.
     */
    public interface OnBookRoomTotalNumChange{
        void onNumChange(String date, int num);
    }
}
