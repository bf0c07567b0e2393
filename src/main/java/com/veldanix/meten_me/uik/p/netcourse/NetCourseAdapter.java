/*
 * Flattens a NetCoursePack into one row list, each date group followed by its courses, rendered
 * with two layouts keyed by item type. refrsh replaces all rows and loadMore appends; both return
 * the number of rows they built, which the activity compares with the page size. convert binds a
 * date header, or styles a course row by the live flag and whether the classroom can be entered.
 */
package com.veldanix.meten_me.uik.p.netcourse;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.NetCourse;
import com.veldanix.meten_me.model.entity.NetCoursePack;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: 网课adapter
 */
public class NetCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> implements LoadMoreModule {
    private static final String LOOK_LIVE = "进入课堂";
    private static final String LOOK_HISTORY = "查看回放";

    private static final String STATE_NET_COURSE_LIVING="直播中";
    private static final String STATE_NET_COURSE_BOOKED="已订课";
    private static final String STATE_NET_COURSE_FINISHED="已结束";


    /**
     * convert casts rows by these values, so a type 1 row must be a ListDataBean and a type 2 row
     * a NetCourse.
     */
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;

    private int color3A3A3A = Color.parseColor("#3A3A3A");
    private int colorFFFFFF = Color.parseColor("#FFFFFF");
    private int color9B9B9B = Color.parseColor("#9B9B9B");

    private final boolean mIsLive;

    public NetCourseAdapter(boolean isLive){
        super(new LinkedList<>());
        mIsLive = isLive;
        addItemType(LEVEL_ONE,R.layout.layout_item_net_course1);
        addItemType(LEVEL_TWO,R.layout.layout_item_net_course2);
        // Clicks on these two views go to the listener the activity sets, with the row's position.
        addChildClickViewIds(R.id.net_course_item_level2_tv_courseware,R.id.net_course_item_level2_tv_watch);
    }

    public boolean isEmpty(){
        // Null data counts as empty.
        return getData() == null ? true : getData().isEmpty();
    }

    /**
     * A null pack or null list yields an empty list, so setNewData clears the rows and 0 is
     * returned; getCourseInfo must not be null, since addAll would throw.
     */
    public int refrsh(NetCoursePack pack){
        List<MultiItemEntity> netCourses = new LinkedList<>();

        if(pack != null){
            List<NetCoursePack.ListDataBean> list = pack.getList_data();
            if(list != null){
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NetCoursePack.ListDataBean listDataBean = list.get(i);
                    netCourses.add(listDataBean);
                    netCourses.addAll(listDataBean.getCourseInfo());
                }
            }
        }

        setNewData(netCourses);
        return netCourses.size();
    }

    public int loadMore(NetCoursePack pack) {
        List<MultiItemEntity> netCourses = new LinkedList<>();

        if(pack != null){
            List<NetCoursePack.ListDataBean> list = pack.getList_data();
            if(list != null){
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NetCoursePack.ListDataBean listDataBean = list.get(i);
                    netCourses.add(listDataBean);
                    netCourses.addAll(listDataBean.getCourseInfo());
                }
            }
        }

        // Rows are appended as given; a date group that continues across pages gets a second
        // header row.
        addData(netCourses);
        return netCourses.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity bean) {
        switch (bean.getItemType()){
            case LEVEL_ONE:
                NetCoursePack.ListDataBean datesBean = (NetCoursePack.ListDataBean)bean;
                holder.setText(R.id.net_course_item_level1_tv_time,datesBean.getDate());
                break;

            case LEVEL_TWO:
                NetCourse netCourse = (NetCourse)bean;
                // Used only in live mode, where it picks the living or booked label and whether
                // the watch button is hidden.
                boolean enableEnterClassroom = netCourse.isEnableEnterClassroom();

                // Live with entry enabled gives the living label and a visible watch button; live
                // without it gives the booked label and hides the button; history always shows the
                // finished label in grey and a replay button.
                holder.setText(R.id.net_course_item_level2_tv_name,netCourse.getCourseName())
                        .setText(R.id.net_course_item_level2_tv_time,netCourse.getCourseTime())
                        .setTextColor(R.id.net_course_item_level2_tv_time,
                                mIsLive ? ContextCompat.getColor(holder.itemView.getContext(),R.color.theme) : ContextCompat.getColor(holder.itemView.getContext(),R.color.text_secondary))
                        .setText(R.id.net_course_item_level2_tv_teacher,netCourse.getTeacherName())
                        .setImageResource(R.id.net_course_item_level2_iv_icon,mIsLive ? R.drawable.net_course_live : R.drawable.net_course_history)
                        .setText(R.id.net_course_item_level2_tv_state,mIsLive ? (enableEnterClassroom ? STATE_NET_COURSE_LIVING : STATE_NET_COURSE_BOOKED) : STATE_NET_COURSE_FINISHED)
                        .setBackgroundResource(R.id.net_course_item_level2_tv_state,mIsLive ? (enableEnterClassroom ? R.drawable.shape_net_course_state_living : R.drawable.shape_net_course_state_booked) : R.drawable.shape_net_course_state_finished)
                        .setTextColor(R.id.net_course_item_level2_tv_state,mIsLive ? colorFFFFFF : color9B9B9B)
                        .setGone(R.id.net_course_item_level2_tv_watch,mIsLive && !enableEnterClassroom)
                        .setBackgroundResource(R.id.net_course_item_level2_tv_watch,mIsLive ? R.drawable.shape_solid_71d23a_cornor_3 : R.drawable.shape_solid_f0f0f0_stroke_afafaf_cornor_3)
                        .setText(R.id.net_course_item_level2_tv_watch,mIsLive ? LOOK_LIVE : LOOK_HISTORY)
                        .setTextColor(R.id.net_course_item_level2_tv_watch,mIsLive?colorFFFFFF:color3A3A3A);
                break;
        }
    }
}
