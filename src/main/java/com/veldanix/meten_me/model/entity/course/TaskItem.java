package com.veldanix.meten_me.model.entity.course;

import com.veldanix.meten_me.model.entity.LearningTask;

/**
 * One task of the task list: the same fields as a learning task.
 */
public class TaskItem extends LearningTask {
}
