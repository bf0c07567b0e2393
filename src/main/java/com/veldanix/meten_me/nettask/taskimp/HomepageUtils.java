/*
 * Fetches the homepage booking data: a raw request reads the course endpoint, its JSON envelope is
 * checked, and the data array is split into a booked-course summary and a teacher of the month. If
 * the account may book, this stream is zipped with a book-card count to form a three-value result.
 * Otherwise the third value is fixed at -1. Nothing runs until the returned Observable is
 * subscribed.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.google.gson.Gson;
import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.api.HomepageApi;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class HomepageUtils {


    /**
     * Emits one ThreeCouple of course, teacher and card count. Either of the first two may be null
     * when the server sends no matching element.
     */
    public static Observable<ThreeCouple<HomepageCourse,MonthTeacher,Integer>> getBookData(HomepageApi api){
        final Gson gson=new Gson();
        Observable<TwoCouple<HomepageCourse,MonthTeacher>> dateMonth =
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    // The call runs synchronously inside create. No scheduler is set on this
                    // stream, unlike bookCardObs, so the request runs on whichever thread
                    // subscribes to it.
                    Call<ResponseBody> body= api.getCourse();
                    try {
                        Response<ResponseBody> response=body.execute();
                        if(response.isSuccessful()){
                            emitter.onNext(response.body().string());
                        }else {
                            // A non-2xx HTTP status stops the chain with a NetworkError that
                            // carries the HTTP code and message.
                            emitter.onError(new NetworkError(response.code(),response.message()));
                        }
                    }catch (IOException e){
                        emitter.onError(e);
                    }
                }).map(s -> {
                    // The envelope is rebuilt by hand from msg, code and data. A missing key, or a
                    // data field that is not an array, makes org.json throw, and RxJava delivers
                    // that as onError.
                    BaseRespond<JSONArray> result=new BaseRespond<>();
                    JSONObject jo=new JSONObject(s);
                    result.setMessage(jo.getString("msg"));
                    result.setCode(jo.getInt("code"));
                    result.setData(jo.getJSONArray("data"));
                    return result;
                }).map(result -> {
                    if(result.isSuccessful()){
                        return result.getData();
                    }else{
                        // A failing server code ends the stream with the server's own code and
                        // message, so no partial data is emitted.
                        throw new NetworkError(result.getCode(),result.getMessage());
                    }
                }).map(jds -> {
                    HomepageCourse course=null;
                    // An RxJava 2 map must not return null, so an empty or absent array emits
                    // an empty pair.
                    if(jds==null||jds.length()==0){
                        return new TwoCouple<HomepageCourse,MonthTeacher>(null,null);
                    }
                    MonthTeacher teacher=null;
                    // 101: booked course summary, 102: teacher of the month
                    for (int i=0;i<jds.length();i++){
                        JSONObject jd=jds.getJSONObject(i);
                        int dataType=jd.getInt("dataType");
                        if(dataType==101){
                            course=new HomepageCourse();
                            JSONObject coud=jd.getJSONObject("data");
                            course.setCount(coud.getInt("total"));
                            course.setCourse(gson.fromJson(coud.getString("studentBookedRecordModel"),Course.class));
                        }else if (dataType==102){
                            teacher=gson.fromJson(jd.getString("data"),MonthTeacher.class);
                        }
                    }
                    return new TwoCouple<>(course,teacher);
                });


        // The card query runs on the io scheduler and is zipped with the course data.
        // onErrorReturn turns a failed query into 0, so a card error does not fail the combined
        // result.
        if(AccountPermission.isBook()){
            Observable<Integer> bookCardObs=
                    ComponentPointsUtils
                            .queryBookCard()
                            .onErrorReturn(throwable -> 0)
                            .subscribeOn(Schedulers.io());
            return Observable
                    .zip(bookCardObs, dateMonth,(bookCard, dm) ->
                            new ThreeCouple<>(dm.valueA,dm.valueB,bookCard));
        }else{
            // Without booking permission the count is -1, which keeps it distinct from the 0
            // produced by a failed card query.
            return dateMonth.map(couple -> new ThreeCouple<>(couple.valueA,couple.valueB,-1));
        }
    }
}
