/*
 * Takes no inputs and passes the listener a List of BookData entities or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.book;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.BookData;

import java.util.List;

/**
 * 更新课本
 */
public interface GetBookDataTask extends BaseTask {
    void get(OnResultListener<List<BookData>, NetworkError> l);
}
