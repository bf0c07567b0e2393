/*
 * Fetches BookCourse lists for a given book id and book unit id, delivering the list or a
 * NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.book;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.BookCourse;

import java.util.List;
import java.util.Map;

public interface GetBookCourseTask extends BaseTask {
    /**
     * The params map is typed String to Object, so extra values of any type can travel with the
     * two ids.
     */
    void get(int bookId, int bookUnitId, Map<String, Object> params,
             OnResultListener<List<BookCourse>, NetworkError> l);
}
