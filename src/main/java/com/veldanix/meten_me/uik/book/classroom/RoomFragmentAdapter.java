/*
 * Supplies a pager with one RoomFragment per RoomBookData entry, each paired with the Branch it
 * should show. setDatas copies the incoming list and empties the node list. setBranch records
 * whether the branch id differs from the previous one. commit then builds the nodes, or rebuilds
 * all of them when the branch changed. Pages and titles are read from the nodes while getCount
 * counts the copied data, so commit must follow setDatas before the pager asks for pages.
 */
package com.veldanix.meten_me.uik.book.classroom;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gartedex.widget.DynamicFragmentStatePagerAdapter;
import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.uik.book.classroom.room.RoomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RoomFragmentAdapter extends DynamicFragmentStatePagerAdapter<RoomFragmentAdapter.Node> {

    public RoomFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    private List<RoomBookData> mDatas;

    private Branch mBranch;
    private boolean branchChange = false;

    /**
     * A null list is treated as empty, so getCount then returns 0.
     */
    public void setDatas(List<RoomBookData> datas) {
        mDatas = new ArrayList<>();
        if (datas != null)
            for (int i = 0; i < datas.size(); i++) {
                RoomBookData item = datas.get(i);
                mDatas.add(item);
            }

        for (int i = 0; i < mDatas.size(); i++) {
            RoomBookData item = mDatas.get(i);
            if (i + 1 < mDatas.size()) {
                RoomBookData next = mDatas.get(i + 1);
            }
        }

        // Emptying the nodes here makes the next commit take its fill path, so new data is always
        // turned into nodes even when the branch is unchanged.
        nodes = new ArrayList<>(mDatas.size());
        notifyDataSetChanged();
    }

    public RoomFragmentAdapter setBranch(Branch branch) {
        // The flag is compared only against the branch that was set just before, so setting the
        // same branch twice clears it.
        branchChange = !branchEquals(mBranch, branch);
        mBranch = branch;
        return this;
    }

    private List<Node> nodes;

    public void commit() {
        if (nodes.isEmpty()) {
            for (int i = 0; i < mDatas.size(); i++) {
                Node node = new Node();
                node.data = mDatas.get(i);
                node.branch = mBranch;
                nodes.add(node);
            }
            notifyDataSetChanged();
        } else {
            // With nodes present and the same branch id, commit does nothing and the existing
            // pages stay as they are.
            if (branchChange) {
                for (int i = 0; i < mDatas.size(); i++) {
                    Node node = new Node();
                    node.data = mDatas.get(i);
                    node.branch = mBranch;
                    nodes.set(i, node);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Two nulls count as equal and one null as different; otherwise only getBranchId is compared,
     * so two Branch objects with id 12 match even if their other fields differ.
     */
    private boolean branchEquals(Branch b1, Branch b2) {
        if (b1 == null && b2 == null)
            return true;
        if (b1 == null || b2 == null) {
            return false;
        }
        if (b1.getBranchId() != b2.getBranchId()) {
            return false;
        }
        return true;
    }

    @Override
    public Node getItemData(int position) {
        // Positions past the end fall back to the last node: with 7 nodes, position 9 returns node
        // 6.
        if (position >= nodes.size()) {
            return nodes.get(nodes.size() - 1);
        }
        return nodes.get(position);
    }

    @Override
    public boolean dataEquals(Node item1, Node item2) {
        // Pages count as the same when both their branch and their day data match.
        return branchEquals(item1.branch, item2.branch) && Objects.equals(item1.data, item2.data);
    }

    @Override
    public int getDataPosition(Node item) {
        // Matches by branch and day data, so each node maps to its own position.
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (dataEquals(node, item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemData(position).data.getWeekStr();
    }

    @Override
    public Fragment getItem(int position) {
        Node node = getItemData(position);
        return RoomFragment.newInstance(node.branch, node.data);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Pairs one day's booking data with the branch it is shown for, so a branch switch yields
     * nodes that differ from the old ones.
     */
    public static class Node {
        Branch branch;
        RoomBookData data;
    }
}
