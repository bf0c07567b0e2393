/*
 * Shows one course level's bags in a pull-to-refresh list, fed by BookBagsPresenter through the
 * BookBagContract.View callbacks. The level comes first from the arguments and later from the
 * activity-scoped BagViewModel, whose changes trigger a reload, as does a BagMangerEvent from the
 * event bus. Each load ends in getBagSucceed or getBagFailure, which clear all progress
 * indicators. onDestroyView detaches the presenter and leaves the bus.
 */
package com.veldanix.meten_me.uik.book.online.bags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.CourseBag;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.event.BagMangerEvent;
import com.veldanix.meten_me.uik.adapter.OEOnlineBagAdapter;
import com.veldanix.meten_me.uik.book.baginfo.CourseBagInfoActivity;
import com.veldanix.meten_me.uik.book.bags.CourseBagsMangerActivity;
import com.veldanix.meten_me.uik.book.online.BagViewModel;
import com.veldanix.meten_me.uik.widget.BookBagsDivider;
import com.veldanix.meten_me.uik.widget.multimode.BookCourseStateHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookBagsFragment extends BaseFragment implements BookBagContract.View{
    public final static String LEVEL = "level";
    private CourseLevel mLevel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private OEOnlineBagAdapter mAdapter;
    private MultiStateView multiStateView2;
    private BookCourseStateHelper multiStateHelper2;
    private BagViewModel mViewModel;
    private BookBagContract.Presenter mPresenter;

    /**
     * Building the presenter here binds it through setPresenter, so mPresenter is set before
     * onViewCreated runs.
     */
    public static BookBagsFragment newInstance(CourseLevel level){
        BookBagsFragment fragment = new BookBagsFragment();
        Bundle args = new Bundle();
        args.putParcelable(LEVEL,level);
        fragment.setArguments(args);
        new BookBagsPresenter(fragment);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_bags,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments mLevel stays null and no initial load happens.
        if(getArguments() != null){
            mLevel = getArguments().getParcelable(LEVEL);
        }
        mViewModel = ViewModelProviders.of(getActivity()).get(BagViewModel.class);
        // The ViewModel belongs to the activity, so a level chosen elsewhere in that activity
        // reaches this fragment. The check compares references, so any new CourseLevel object
        // reloads even if its ids match. LiveData delivers only while the fragment is started,
        // after the state helper below exists.
        mViewModel.getCourseLevel().observe(this, level -> {
            if(mLevel != level){
                mLevel = level;
                multiStateHelper2.showProgress();
                mPresenter.get(mLevel);
            }
        });

        // A fragment recreated by the system skips newInstance and has no presenter yet; the
        // constructor stores itself through setPresenter.
        if(mPresenter == null){
            new BookBagsPresenter(this);
        }
        // Needed when the view is rebuilt, because onDestroyView cleared the presenter's view
        // reference.
        mPresenter.attach(this);

        multiStateView2 = (MultiStateView) view.findViewById(R.id.multiStateView2);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewBags);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(() -> mPresenter.get(mLevel));

        multiStateHelper2 = new BookCourseStateHelper(multiStateView2);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor));
        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.get(mLevel);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new BookBagsDivider(getActivity()));
        mAdapter = new OEOnlineBagAdapter();
        recyclerView.setAdapter(mAdapter);

        // btn_book opens the details of the tapped bag with the current level's ids;
        // btn_bag_manger opens the bag manager for the whole level.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if(view1.getId() == R.id.btn_book){
                CourseBag bag = mAdapter.getItem(position).getData();
                CourseBagInfoActivity.quickStart(getActivity(),bag.getTopicId(),mLevel.getProductLevelId(),mLevel.getContractLevelId(),bag.getProductLevelCourseTypeId());
            }
            if(view1.getId() == R.id.btn_bag_manger){
                CourseBagsMangerActivity.quickStart(getActivity(),mLevel);
            }
        });

        // With no level yet, the progress state stays until the ViewModel supplies one.
        multiStateHelper2.showProgress();
        if(mLevel != null){
            mPresenter.get(mLevel);
        }

        // Paired with unregister in onDestroyView, so events arrive only while the views used by
        // bagMangerChange exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view and cancels its request, so late results are dropped instead
        // of touching destroyed views.
        mPresenter.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bagMangerChange(BagMangerEvent event){
        // Only events with operate set reload; the swipe spinner and the dialog both stay up until
        // getBagSucceed or getBagFailure clears them.
        if(event.operate){
            refreshLayout.setRefreshing(true);
            showProgressDialog("数据有变动，更新中...");
            recyclerView.scrollToPosition(0);
            mPresenter.get(mLevel);
        }
    }

    @Override
    public void getBagSucceed(CourseBags bags) {
        multiStateHelper2.showContent();
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        // A null result keeps the previous list in the adapter.
        if(bags != null){
            List<CourseBag> bags1 = bags.getTopicData();
            mAdapter.setData(bags1);
        }
        // Reports one less than the adapter's item count, e.g. 5 bags give 4; an empty list gives
        // -1.
        mViewModel.setNumber(mAdapter.getData().size()-1);
    }

    @Override
    public void getBagFailure(String s) {
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        // The retry action shows progress again and repeats the request for the same level.
        multiStateHelper2.showErrorState(s, view -> {
            multiStateHelper2.showProgress();
            mPresenter.get(mLevel);
        });
    }

    @Override
    public void setPresenter(BookBagContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
