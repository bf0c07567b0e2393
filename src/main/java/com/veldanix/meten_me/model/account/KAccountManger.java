/*
 * Keeps the signed-in user's profile, session token, phone, product list and a mask flag in the
 * private "account" preferences file, caching the profile and token in static fields. init stores
 * the application context and loads any saved profile JSON through Gson, and getUserInfo reloads
 * it lazily when the cache is empty. Setters change the cached UserInfo and write it back through
 * saveUserInfo, which keeps cache and storage in step. Product checks find the product whose id
 * equals the user's current product id and compare its short code with the constants. logOut drops
 * both caches and wipes the whole file.
 */
package com.veldanix.meten_me.model.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserInfo;

import java.util.List;
import java.util.Objects;

public class KAccountManger {
    /**
     * Not final: reassigning it before use points every read and write in this class at another
     * preferences file.
     */
    public static String SP_NAME = "account";
    public static final String VIP = "VIP";
    public static final String LIGHT_LUXURY = "HW";//精品
    public static final String UNIVERSAL_STUDENT = "US";//大普学生
    public static final String USER_PRODUCT_EXPLORE_VIP = "ExploreVIP";
    public static final String USER_PRODUCT_EXPLORE = "Explore";

    private static Context sContext;
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "real_phone";
    private static final String KEY_PRODUCTS = "products";
    /**
     * Null means logged out or not yet loaded; isLogin, getPhone, getUserId and several product
     * checks read it without reloading.
     */
    private static UserInfo mUserIno;
    private static String sToken;

    public static void init(Context context){
        sContext = context.getApplicationContext();
        String userInfoString = sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString("userInfo", null);
        // saveUserInfo(null) stores an empty string under this key, and isEmpty treats that the
        // same as a missing profile.
        if (!TextUtils.isEmpty(userInfoString)){
            mUserIno = new Gson().fromJson(userInfoString,UserInfo.class);
        }
    }

    /**
     * 获取用户信息 只有登录情况才有哦
     */
    public static UserInfo getUserInfo(){
        // Throws NullPointerException with this message when init has not run.
        Objects.requireNonNull(sContext, "请先调用init()进行初始化");
        if (mUserIno == null){
            String userInfoString = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("userInfo", null);
            if (!TextUtils.isEmpty(userInfoString)){
                mUserIno = new Gson().fromJson(userInfoString,UserInfo.class);
            }
        }
        return mUserIno;
    }


    public static boolean isExploreVip(){
        // Reads only the cache, so this is false until init or getUserInfo has loaded a profile.
        if (mUserIno == null){
            return false;
        }
        List<EmeProduct> products = mUserIno.getEmeProducts();
        if (products == null || products.isEmpty())return false;
        EmeProduct emeProduct = null;
        for (EmeProduct product : products) {
            if (product.getProductId() == mUserIno.getCurProductId()){
                emeProduct = product;
                break;
            }
        }
        // When no product matches the current id this returns true. Example: products with ids 1
        // and 2 and current id 3 give true.
        return emeProduct == null || TextUtils.equals(emeProduct.getProductSCode(), USER_PRODUCT_EXPLORE_VIP);
    }


    public static boolean isHello(){
        if (mUserIno == null){
            return false;
        }
        List<EmeProduct> products = mUserIno.getEmeProducts();
        if (products == null || products.isEmpty())return false;
        EmeProduct emeProduct = null;
        for (EmeProduct product : products) {
            if (product.getProductId() == mUserIno.getCurProductId()){
                emeProduct = product;
                break;
            }
        }

        // Same lookup as isExploreVip, so an unmatched current product id also gives true here.
        return emeProduct == null || TextUtils.equals(emeProduct.getProductSCode(), LIGHT_LUXURY);
    }


    public static EmeProduct getProduct(){
        if (mUserIno == null){
            return null;
        }
        List<EmeProduct> products = mUserIno.getEmeProducts();
        // Null means no cached profile, no products, or no product with the current id.
        if (products == null || products.isEmpty())return null;
        for (EmeProduct product : products) {
            if (product.getProductId() == mUserIno.getCurProductId()){
                return product;
            }
        }
        return null;
    }

    public static boolean isUniversalStudent(Context context){
        // Unlike the checks above, this goes through getUserInfo, so a stored profile is loaded
        // when the cache is empty.
        UserInfo userInfo = getUserInfo();
        if (userInfo == null){
            return false;
        }

        List<EmeProduct> products = userInfo.getEmeProducts();
        if (products == null || products.isEmpty())return false;
        EmeProduct emeProduct = null;
        for (EmeProduct product : products) {
            if (product.getProductId() == userInfo.getCurProductId()){
                emeProduct = product;
                break;
            }
        }

        // Here an unmatched current product id gives false.
        return emeProduct != null && TextUtils.equals(emeProduct.getProductSCode(), UNIVERSAL_STUDENT);
    }

    /*获取用户的ID*/
    public static int getUserId(){
        // Returns -1 both before init and when no profile is cached; storage is not consulted.
        if (sContext==null){
            return -1;
        }
        if (mUserIno != null){
            return mUserIno.getUserId();
        }
        return -1;
    }

    /**
     * 更新头像
     */
    public static void updateProfile(String profileUrl){
        // Precondition: a profile must be cached, otherwise this dereferences null; the same holds
        // for updateEName.
        mUserIno.setAvatarUrl(profileUrl);
        saveUserInfo(mUserIno);
    }


    public static  void updateEName(String eName){
        mUserIno.setUserEName(eName);
        saveUserInfo(mUserIno);
    }

    public static void updateProduct(EmeProduct product){
        if (mUserIno == null){
            mUserIno = getUserInfo();
        }
        // Does nothing when no profile is cached or stored.
        if (mUserIno == null)return;
        mUserIno.setCurProductId(product.getProductId());
        saveUserInfo(mUserIno);
    }

    public static void saveProducts(List<EmeProduct> products){
        // Products are stored under their own key, apart from the profile JSON, and are not
        // touched by saveUserInfo.
        String userInfoString = new Gson().toJson(products);
        sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(KEY_PRODUCTS, userInfoString).commit();
    }

    public static List<EmeProduct> getProducts() {
        String userInfoString = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PRODUCTS, null);
        if (TextUtils.isEmpty(userInfoString)) return null;
        // The TypeToken keeps the element type, so Gson builds EmeProduct objects rather than
        // generic maps.
        return new Gson().fromJson(userInfoString, new TypeToken<List<EmeProduct>>() {
        }.getType());
    }

    public static void saveUserInfo(UserInfo userInfo){
        if (userInfo== null){
            mUserIno = null;
            // Stores an empty string rather than removing the key; init and getUserInfo treat it
            // as no profile.
            sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString("userInfo", "").commit();
        }else {
            mUserIno = userInfo;
            // Serialises the whole profile, so every setter above persists all fields, not only
            // the one changed.
            String userInfoString = new Gson().toJson(mUserIno);
            sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString("userInfo", userInfoString).commit();
        }
    }


    public static int getEmUserId() {
        // The second getUserInfo call returns the cache filled by the first.
        return getUserInfo() != null ? getUserInfo().getEmeUserId() : -1;
    }



    /**
     * 获取用户英文名
     */
    public static String getEName() {
        if (mUserIno == null){
            // The return value is ignored; getUserInfo fills mUserIno as a side effect.
            getUserInfo();
        }
        if (mUserIno == null){
            return "";
        }
        return mUserIno.getUserEName();
    }

    private String getNickName(Context context){
        // Joins level name, English and Chinese names with spaces; a null part appears as the text
        // "null".
        return mUserIno != null ? mUserIno.getCurProductLevelName() +" " + mUserIno.getUserEName() +" " + mUserIno.getUserCName() : null;
    }

    /**
     * 获取头像的Url
     */
    public static String getProfileUrl(){
        if (mUserIno == null){
            mUserIno = getUserInfo();
        }
        if (mUserIno != null){
            return mUserIno.getAvatarUrl();
        }
        return "";
    }

    /**
     * 获取用户的昵称
     */
    public static String getNickName(){
        if (mUserIno == null){
            mUserIno = getUserInfo();
        }
        if (mUserIno != null){
            String temp = "";
            // English name first, Chinese name as fallback, then the fixed placeholder. Example:
            // empty English name and Chinese name set returns the Chinese name.
            if (!TextUtils.isEmpty(mUserIno.getUserEName())){
                temp = mUserIno.getUserEName();
            }else {
                temp = mUserIno.getUserCName();
            }
            if (!TextUtils.isEmpty(temp)){
                return temp;
            }
        }
        return "meten-user";
    }


    public static String getPhone() {
        return mUserIno == null ? null : mUserIno.getPhone();
    }
    public static boolean isLogin() {
        // Checks only the cache, so it reflects storage once init has loaded the profile.
        return mUserIno != null;
    }
    public static boolean isOpen() {
        return getUserInfo() !=  null ? getUserInfo().isOpenStudent() : false;
    }

    public static void saveToken(String token) {
        // A null or empty token is ignored and cannot overwrite a saved one; only logOut clears
        // it.
        if (!TextUtils.isEmpty(token)){
            sToken = token;
            sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
        }
    }

    public static String getToken() {
        // The cache is refilled from storage only while empty.
        if (TextUtils.isEmpty(sToken)){
            sToken = sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
        }
        return sToken;
    }

    public static String getRealPhone() {
        // Separate stored value from the profile phone returned by getPhone.
        return sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(KEY_PHONE, "");
    }

    public static void saveRealPhone(String phone){
        sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(KEY_PHONE, phone).commit();
    }

    public static boolean isFindMaskVisible(){
        // Defaults to false until setFindMaskShow has stored true.
        return sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getBoolean("maskVisible",false);
    }

    public static void setFindMaskShow(){
        sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putBoolean("maskVisible",true).commit();
    }

    public static void setFindMaskHide(){
        sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putBoolean("maskVisible",false).commit();
    }

    public static void saveOpenLevel(int level) {
        if (mUserIno == null){
            mUserIno = getUserInfo();
        }
        // Precondition: a profile must be cached or stored, otherwise this dereferences null.
        mUserIno.setLevel(level);
        saveUserInfo(mUserIno);
    }

    /*退出登录 清空数据*/
    public static void logOut(){
        mUserIno = null;
        sToken = null;
        // Wipes every key in this file, including token, real phone, products and mask flag, but
        // not the permission file.
        sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().clear().commit();
    }
}
