/*
 * Feeds a fragment pager with one page per clickable booking day, each page a BookCoursesFragment
 * built from that day's data and the branch, course level and course type currently chosen.
 * setDatas filters the days and empties the node list. The chained setters store the filter and
 * note whether it differs from the previous one. commit then builds or rebuilds one Node per day
 * and refreshes the pager. setDatas must run before commit, because the node list is created
 * there.
 */
package com.veldanix.meten_me.uik.book.offline;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gartedex.widget.DynamicFragmentStatePagerAdapter;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.uik.book.courses.BookCoursesFragment;

import java.util.ArrayList;
import java.util.List;

public class BookCourseFragmentAdapter extends DynamicFragmentStatePagerAdapter<BookCourseFragmentAdapter.Node> {
   private List<BookData> mDatas;
    private List<Node> nodes;
    private Branch mBranch;
    private CourseLevel mLevel;
    private CourseType mType;
    private boolean branchChange=false;
    private boolean levelChange=false;
    private boolean typeChange=false;

    public BookCourseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDatas(List<BookData> datas) {
        mDatas = new ArrayList<>();
        if(datas!=null) {
            for (int i = 0; i < datas.size(); i++) {
                BookData bookData=datas.get(i);
                // Unclickable days are dropped, so page positions count only clickable days.
                if(bookData.isCanClick()) {
                    mDatas.add(bookData);
                }
            }
        }

        // mark the first entry after a change between this week and other weeks
        int i=0;
        // Walks adjacent pairs: with isThisWeek flags [true, true, false], only the third entry
        // gets a divider.
        while (i<mDatas.size()){
            BookData before=mDatas.get(i);
            i++;
            if(i<mDatas.size()){
                BookData next=mDatas.get(i);
                if(before.isThisWeek()!=next.isThisWeek()){
                    next.setDivider(true);
                }
            }
        }
         // The list starts empty, so the next commit takes the build path rather than the replace
         // path.
         nodes= new ArrayList<>(mDatas.size());
        notifyDataSetChanged();

    }

    public BookCourseFragmentAdapter setBranch(Branch branch) {
        // Compares by branch id, and null to null counts as no change; the flag is read by commit.
        branchChange=!branchEquals(mBranch,branch);
        mBranch = branch;
        return this;
    }

    public BookCourseFragmentAdapter setLevel(CourseLevel level) {
        levelChange=!levelEquals(mLevel,level);
        mLevel = level;
        return this;
    }

    public BookCourseFragmentAdapter setType(CourseType type) {
        typeChange=!courseTypeEquals(mType,type);
        mType = type;
        return this;
    }

    public void commit(){
        // The first commit after setDatas appends one Node per day. Later commits overwrite nodes
        // in place only when a filter changed, which relies on nodes still being as long as
        // mDatas.
        if(nodes.isEmpty()){
            for (int i = 0; i <mDatas.size() ; i++) {
                Node node=new Node();
                node.data=mDatas.get(i);
                node.branch=mBranch;
                node.level=mLevel;
                node.type=mType;
                nodes.add(node);
            }
            notifyDataSetChanged();
        }else if(branchChange||typeChange||levelChange){
            for (int i = 0; i <mDatas.size() ; i++) {
                  Node node=new Node();
                  node.data=mDatas.get(i);
                  node.branch=mBranch;
                  node.level=mLevel;
                  node.type=mType;
                  nodes.set(i,node);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Null-safe identity check on branch id, shared by the setters, dataEquals and
     * getDataPosition.
     */
    private boolean branchEquals(Branch s,Branch s1){
        if(s==null&&s1==null){
            return true;
        }else  if(s==null||s1==null){
            return false;
        }
        return s.getBranchId() == s1.getBranchId();
    }

    private boolean levelEquals(CourseLevel level,CourseLevel level1){
        if(level==null&&level1==null){
            return true;
        }else  if(level==null||level1==null){
            return false;
        }
        return level.getProductLevelId() == level1.getProductLevelId();
    }

    private boolean courseTypeEquals(CourseType type,CourseType type1){
        if(type==null&&type1==null){
            return true;
        }else  if(type==null||type1==null){
            return false;
        }
        return type.getCode() == type1.getCode();
    }

    @Override
    public Node getItemData(int position) {
        // A position past the end of nodes is served by the last node.
        if (position >= nodes.size()) {
            return nodes.get(nodes.size() - 1);
        }
        return nodes.get(position);
    }

    @Override
    public boolean dataEquals(Node data, Node node) {
        // Only the filter is compared, not the day, so every page built in one commit compares
        // equal.
        return branchEquals(data.branch,node.branch)
                && levelEquals(data.level,node.level)
                &&courseTypeEquals(data.type,node.type);
    }

    @Override
    public int getDataPosition(Node data) {
        // Returns the first node whose filter matches, which is 0 whenever all nodes share one
        // filter; returns -1 when no node matches.
        for (int i = 0; i < nodes.size(); i++) {
            Node node=nodes.get(i);

            if(branchEquals(node.branch,data.branch)
                    && levelEquals(node.level,data.level)
                    &&courseTypeEquals(node.type,data.type)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemData(position).data.getDayOfWeek();
    }

    @Override
    public Fragment getItem(int position) {
        Node itemData=getItemData(position);
        return BookCoursesFragment.newInstance(itemData.data,
                itemData.level,
                itemData.type,itemData.branch);
    }

    @Override
    public int getCount() {
        // The page count follows mDatas, not nodes.
        return mDatas==null?0:mDatas.size();
    }

    /**
     * Pairs one day with the branch, level and type in force when commit ran.
     */
    public static class Node{
        BookData data;
        Branch branch;
        CourseLevel level;
        CourseType type;
    }
}
