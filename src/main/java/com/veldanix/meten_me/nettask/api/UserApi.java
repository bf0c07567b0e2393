/*
 * Declares Retrofit endpoints for the user account: switchable products, rights, levels, image
 * upload, nickname change, a live-broadcast check and whether a booking requirement has been
 * submitted.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.user.EmeProduct;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApi{
    @GET("/api/User/GetUserCanSwitchProducts")
    Observable<BaseRespond<List<EmeProduct>>> getProducts();

    @GET("/api/user/GetUserRights")
    Observable<BaseRespond<List<Right>>> getUserRights();

    /**
     * Uses the same path as LessonApi.getPreviewLevels, so both calls yield the same Level list.
     */
    @GET("/api/List/GetUserLevel")
    Observable<BaseRespond<List<Level>>> getUserLevels();

    /**
     * This is a multipart request. The caller builds the MultipartBody.Part, including its form
     * name and media type, and the reply carries a string payload.
     */
    @Multipart
    @POST("/api/File/ImgUpload")
    Observable<BaseRespond<String>> uploadImg(@Part MultipartBody.Part file);

    @POST("/api/OpenStudent/UpdateOpenStudentName")
    Observable<BaseRespond<Object>> updateNickname(@Body Map<String,String> postParams);

    /**
     * studentId goes in the query string, and the Boolean answer is read from the BaseRespond
     * wrapper.
     */
    @GET("/api/OnlineCourse/CheckCourseIsLiveBroadcast")
    Observable<BaseRespond<Boolean>> checkLiving(@Query("studentId") int studentId);
    @GET("/api/BookRequrement/HaveSubmittedRequirement")
    Observable<BaseRespond<Enquire>>enquire();
}
