/*
 * Flattens pages of day groups into one list for a multi-type adapter. Each ClassifyCourse becomes
 * a date header item followed by one content item per course. refresh replaces the list, and
 * loadMore appends to it. mLastDataDivider remembers the day of the last group added, so a page
 * that continues the same day adds no second header. Subclasses supply the row binding and may
 * change the header text through getDatetimeDes.
 */
package com.veldanix.meten_me.uik.adapter.multi;

import android.text.TextUtils;

import com.veldanix.meten_me.model.entity.ClassifyCourse;
import com.veldanix.meten_me.uik.adapter.CourseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class ClassifyAdapter<T> extends CourseAdapter<T> {

    public ClassifyAdapter() {
    }

    /**
     * getDayWeek() of the last group processed by either getDealData method; loadMore compares the
     * next page's first group against it.
     */
    private String mLastDataDivider;

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public void refresh(List<? extends ClassifyCourse<T>> datas) {
        if (datas == null || datas.isEmpty())
            setNewData(new LinkedList<>());
        else
            setNewData(getDealData(datas));
    }

    public void loadMore(List<? extends ClassifyCourse<T>> datas) {
        if (datas == null || datas.size() == 0) return;
        // Example: page one ends with a group for some day D, and page two starts with D again.
        // getDealData2 then skips the header for that first group, so its courses continue under
        // the header already on screen. TextUtils.equals also treats two null values as equal.
        if (TextUtils.equals(datas.get(0).getDayWeek(), mLastDataDivider)) {//同一天不用添加头部
            //去掉第一个元素
            addData(getDealData2(datas));
        } else {
            addData(getDealData(datas));
        }
    }

    /**
     * 设置全部的类型章节数据
     */
    private List<CourseMultiItem<T>> getDealData(List<? extends ClassifyCourse<T>> datas) {
        List<CourseMultiItem<T>> items = new LinkedList<>();
        for (int i = 0; i < datas.size(); i++) {
            ClassifyCourse<T> classifyCourse = datas.get(i);
            mLastDataDivider = classifyCourse.getDayWeek();
            items.add(new CourseMultiItem<>(getDatetimeDes(classifyCourse)));
            List<T> contents = classifyCourse.getCourses();
            // A group whose course list is null contributes only its header.
            if (contents != null) {
                for (int j = 0; j < contents.size(); j++) {
                    T c = contents.get(j);
                    items.add(new CourseMultiItem<>(c));
                }
            }
        }
        return items;
    }

    /**
     * 与上一页最后一天相同时，不再添加第一个头部
     */
    private List<CourseMultiItem<T>> getDealData2(List<? extends ClassifyCourse<T>> datas) {
        List<CourseMultiItem<T>> items = new LinkedList<>();
        for (int i = 0; i < datas.size(); i++) {
            ClassifyCourse<T> mClassifyCourse = datas.get(i);
            mLastDataDivider = mClassifyCourse.getDayWeek();
            // Only the first group (i is 0) loses its header; later groups get one as usual.
            if (i > 0) items.add(new CourseMultiItem<>(getDatetimeDes(mClassifyCourse)));
            List<T> contents = mClassifyCourse.getCourses();
            if (contents != null) {
                for (int j = 0; j < contents.size(); j++) {
                    T c = contents.get(j);
                    items.add(new CourseMultiItem<>(c));
                }
            }
        }
        return items;
    }

    /**
     * Header text hook; by default it is the group's getDayWeek() value.
     */
    protected CharSequence getDatetimeDes(ClassifyCourse<T> data) {
        return data.getDayWeek();
    }

}
