/*
 * Wraps one row of a multi-type list. Each constructor fixes the item type and fills only its own
 * payload: a branch, a date header, a list of teachers, or a content value. The other payload
 * getters return null for that item. getItemType lets the list adapter pick the layout registered
 * for each type.
 */
package com.veldanix.meten_me.uik.adapter.multi;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;

import java.util.List;

public class CourseMultiItem<T> implements MultiItemEntity {

    /**
     * Type ids returned by getItemType; adapters register a layout for each one with addItemType.
     */
    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_DATE_TIME = 2;
    public static final int TYPE_MARK_GRADE = 3;
    public static final int TYPE_CONTENT = 4;

    private Branch branch;

    private T data;
    private CharSequence dateTime;
    private List<MonthTeacher> teachers;
    private int type;

    public CharSequence getDateTime() {
        return dateTime;
    }

    public List<MonthTeacher> getTeachers() {
        return teachers;
    }

    public T getData() {
        return data;
    }

    public CourseMultiItem(Branch branch) {
        this.type = TYPE_ADDRESS;
        this.branch = branch;
    }

    public Branch getBranch() {
        return branch;
    }

    public CourseMultiItem(CharSequence dateTime) {
        this.dateTime = dateTime;
        this.type = TYPE_DATE_TIME;
    }

    /**
     * For this item getData, getBranch and getDateTime return null.
     */
    public CourseMultiItem(List<MonthTeacher> teachers) {
        this.type = TYPE_MARK_GRADE;
        this.teachers = teachers;
    }

    /**
     * Content item; getItemType then returns TYPE_CONTENT, and the classify adapters search for
     * this type when they remove a course.
     */
    public CourseMultiItem(T data) {
        this.data = data;
        this.type = TYPE_CONTENT;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
