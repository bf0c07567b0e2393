package com.veldanix.meten_me.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A page of online courses grouped by date.
 */
public class NetCoursePack {
    /**
     * The field name has to match the response key because no annotation maps it.
     */
    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    /**
     * A date header row (item type 1) and the courses of that date.
     */
    public static class ListDataBean implements MultiItemEntity {
        private String date;
        private List<NetCourse> courseInfo;

        /**
         * Header rows are type 1 and NetCourse rows type 2, so both can share one list.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public String getDate() {
            return date;
        }

        public List<NetCourse> getCourseInfo() {
            return courseInfo;
        }
    }
}
