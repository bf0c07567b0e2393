/*
 * Requests a page of bookable courses from the book index API, filtered by the given map, and
 * hands the list to the base class's task.
 */
package com.veldanix.meten_me.nettask.taskimp.book;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.nettask.api.BookIndexApi;
import com.veldanix.meten_me.nettask.task.book.GetBookCourseTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetBookCourseTaskImp extends SingleTaskExecute<BookIndexApi, List<BookCourse>>
        implements GetBookCourseTask {

    public GetBookCourseTaskImp() {
        super(BookIndexApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, Map<String, Object> filter,
                    OnResultListener<List<BookCourse>, NetworkError> listener) {
        // Null-valued entries are removed from the caller's own map. Removing through the iterator
        // avoids a ConcurrentModificationException. For example, {level=A, teacher=null} becomes
        // {level=A}. A null filter throws NullPointerException.
        Iterator<String> keys=filter.keySet().iterator();
        while (keys.hasNext()){
            if(filter.get(keys.next())==null){
                keys.remove();
            }
        }
        task(getService().getBookCourse(pageIndex,pageSize,filter),listener);
    }
}
