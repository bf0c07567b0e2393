/*
 * Calls other CC components by name ("pointsUserInfo", "pointsNetwork", "pointsAndroid", "points"
 * and "classRoom") to share user data and the token, query values, load fragment classes and start
 * room booking actions. The synchronous helpers use call() and read the result directly. The query
 * methods wrap callAsync in an Observable that emits once per subscription. saveToken also
 * forwards the token to the activities component through ComponentActivitiesUtils.
 */
package com.veldanix.meten_me.open;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.veldanix.meten.entity.BookTime;
import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten.entity.RoomInfo;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.uik.main.ErrorFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentPointsUtils {
    /**
     * 分模块，push UserInfo
     * @param userInfo
     */
    public static void postUserInfo(UserInfo userInfo){
        // Uses the same field exclusion as the meData component's userInfo action, so both send
        // the user without roles and emeProducts.
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("roles")||f.getName().equals("emeProducts");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        String json = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create().toJson(userInfo);

        // If the JSON cannot be parsed the object stays null; the error is only printed and the
        // push still goes out.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("pointsUserInfo")
                .setActionName("push")
                .setParams(CCUtil.convertToMap(jsonObject))
                .build()
                .call();
    }

    public static boolean isFirstSign(){
        CCResult ccResult = CC.obtainBuilder("pointsUserInfo")
                .setActionName("isFirstSign")
                .build()
                .call();
        // The cast unboxes the item, so a missing isFirstSign item throws NullPointerException and
        // a non-Boolean one throws ClassCastException.
        return (boolean)ccResult.getDataItem("isFirstSign");
    }

    public static void queryPointsUpgradeLevel(Context context){
        CC.obtainBuilder("pointsNetwork")
                .setActionName("upgrade")
                .setContext(context)
                .build()
                .call();
    }

    public static Observable<Integer> queryBookCard(){
        // The num value from the data map is cast to Integer and emitted whatever the result's
        // status; no onComplete or onError is called.
        return Observable.create(emitter -> CC.obtainBuilder("pointsNetwork")
                .setActionName("queryCard")
                .build()
                .callAsync((cc, result) -> emitter.onNext((Integer) result.getDataMap().get("num"))));
    }

    public static Observable<Boolean> queryIsFirstSign(){
        return Observable.create(emitter -> CC.obtainBuilder("pointsNetwork")
                .setActionName("queryFirstSign")
                .build()
                .callAsync((cc, result) -> emitter.onNext((Boolean) result.getDataMap().get("isFirstSign"))));
    }

    public static Observable<Integer> queryConfigCodeNum(){
        return Observable.create(emitter -> CC.obtainBuilder("pointsNetwork")
                .setActionName("getConfigCoinNum")
                .build()
                .callAsync((cc, result) -> emitter.onNext((Integer) result.getDataMap().get("num"))));
    }

    /**
     * Emits true once the async call reports back, whether or not it succeeded; the course id is
     * sent under the key arrangecourseId.
     */
    public static Observable<Boolean> noticeBookCard(int arrangeCourseId){
        return Observable.create(emitter -> CC.obtainBuilder("pointsNetwork")
                .setActionName("bookCardNotice")
                .addParam("arrangecourseId",arrangeCourseId)
                .build()
                .callAsync((cc, result) -> emitter.onNext(true)));
    }

    public static Class getPointsIndexFragment(){
        CCResult ccResult = CC.obtainBuilder("pointsAndroid")
                .setActionName("index")
                .build()
                .call();
        // The points component supplies a class name; if that class cannot be loaded,
        // ErrorFragment.class is returned so the caller still gets a class.
        String name = (String) ccResult.getDataMap().get("name");
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return ErrorFragment.class;
        }

    }

    public static Fragment getPointsCardTipFragment(Context context,String year){
        String name = (String) CC.obtainBuilder("pointsAndroid")
                .setActionName("bookCardTip")
                .build()
                .call()
                .getDataItemWithNoKey();
        try {
            // Loads the named class through FragmentFactory and builds it with its public
            // no-argument constructor, passing year under the msg argument key; any failure, such
            // as a bad name or a missing constructor, yields null.
            Class clazz = FragmentFactory.loadFragmentClass(context.getClassLoader(),name);
            Fragment fragment = (Fragment)clazz.getConstructor().newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("msg",year);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }



    public static void saveToken(String token){
        CC.obtainBuilder("pointsUserInfo")
                .setActionName("saveToken")
                .addParam("token",token)
                .build()
                .call();
        // The activities component gets the token as well, so each save reaches both components.
        ComponentActivitiesUtils.saveToken(token);
    }

    public static String getToken(){
        CCResult ccResult = CC.obtainBuilder("pointsUserInfo")
                .setActionName("getToken")
                .build()
                .call();
        return (String) ccResult.getDataMap().get("token");
    }

    public static void exitApp(){
        CCResult ccResult = CC.obtainBuilder("pointsUserInfo")
                .setActionName("exit")
                .build()
                .call();
        ccResult.getDataMap();
    }

    public static void showPointsToast(Context context,int num){
        CC.obtainBuilder("points")
                .setContext(context)
                .setActionName("toast")
                .build()
                .call();
    }

    public static boolean isShowPointsGuide(){
        CCResult ccResult = CC.obtainBuilder("pointsUserInfo")
                .setActionName("isShowGuide")
                .build()
                .call();
        // Unboxed the same way as in isFirstSign, with the same exceptions when the item is
        // missing or not a Boolean.
        return (boolean) ccResult.getDataItem("isShowGuide");
    }

    public static Observable<List<RoomBookData>> getRoomBookData(){
        return Observable.create(emitter -> CC.obtainBuilder("classRoom").setActionName("bookData")
                .build()
                .callAsync((cc, result) -> {
                    // On success the keyless data item is emitted as the booking list; on failure
                    // a NetworkError with code -1 and the result's error message goes to onError.
                    if (result.isSuccess()){
                        List<RoomBookData> data = result.getDataItemWithNoKey();
                        emitter.onNext(data);
                    }else {
                        NetworkError networkError = new NetworkError(-1,result.getErrorMessage());
                        emitter.onError(networkError);
                    }
                }
                ));
    }

    public static Observable<List<RoomInfo>> getRoomInfos(String bookDate,int branchId){
        return Observable.create(emitter -> CC.obtainBuilder("classRoom").setActionName("queryRoom")
                .addParam("date",bookDate)
                .addParam("branchId",branchId)
                .build()
                .callAsync((cc, result) -> {
                    if (result.isSuccess()){
                        // Handled as in getRoomBookData; the date and branch id go out as the date
                        // and branchId params.
                        List<RoomInfo> infos = result.getDataItemWithNoKey();
                        emitter.onNext(infos);
                    }else {
                        NetworkError networkError = new NetworkError(-1,result.getErrorMessage());
                        emitter.onError(networkError);
                    }
                }));
    }

    public static void bookRoomPay(Context context,float price, int roomId, int branchId, ArrayList<BookTime> bookTimes){
        // A synchronous call; price goes as a float and bookTimes as the ArrayList itself,
        // alongside the caller's context.
        CC.obtainBuilder("classRoom").setActionName("pay").setContext(context)
                .addParam("price",price)
                .addParam("roomId",roomId)
                .addParam("branchId",branchId)
                .addParam("bookTimes",bookTimes)
                .build()
                .call();
    }

    public static void navigationToOrderList(Context context){
        // Calls the classRoom component's orderList action synchronously with the given context.
        CC.obtainBuilder("classRoom").setActionName("orderList").setContext(context).build().call();
    }

}
