/*
 * Read-only wrapper around the list_data array of TaskItem entries.
 */
package com.veldanix.meten_me.model.entity.course;

import java.util.List;

/**
 * One page of tasks.
 */
public class TaskItemGroup {

    private List<TaskItem> list_data;

    public List<TaskItem> getList_data() {
        return list_data;
    }
}
