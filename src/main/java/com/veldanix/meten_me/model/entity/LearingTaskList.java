package com.veldanix.meten_me.model.entity;

import java.util.List;

/**
 * The homepage learning tasks and their count.
 */
public class LearingTaskList {
    /**
     * Nothing here ties taskNum to the size of list.
     */
    private int taskNum;
    private List<LearningTask> list;

    public int getTaskNum() {
        return taskNum;
    }

    public List<LearningTask> getList() {
        return list;
    }
}
