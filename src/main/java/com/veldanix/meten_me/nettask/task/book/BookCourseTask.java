/*
 * Declares a booking call that takes a BookDto and hands the listener either a String result or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.book;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.dto.BookDto;

/**
 * 预约课程
 */
public interface BookCourseTask extends BaseTask {
    void book(BookDto bookDto, OnResultListener<String, NetworkError> l);
}
