/*
 * Contract for loading a month's HelloCourse list as an Observable or through a result listener,
 * replacing loaded courses in place, and cancelling the pending listener request.
 */
package com.veldanix.meten_me.model.hello;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;

import io.reactivex.Observable;

import java.util.List;

public interface HelloCalendarServer{
    Observable<List<HelloCourse>>get(int year, int mounth);
    void get(int year, int month, OnResultListener<List<HelloCourse>,NetworkError>resultListener);
    void update(HelloCourse preferenceCourse);
    void update(List<HelloCourse> list);

    void destroy();
}
