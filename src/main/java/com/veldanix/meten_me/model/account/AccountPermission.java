/*
 * Decides which feature buttons to show from Right entries keyed by a numeric button id, read
 * either from a list passed in or from a copy kept in the private "AccountPermission" preferences
 * file. Most list-taking checks return the visibility of the first entry with the matching id, and
 * false when the list is null, empty or lacks that id. update replaces the stored copy with one
 * boolean per id. getRight rebuilds Right objects from that copy, and the no-argument checks read
 * single ids from it. init must run before any method that touches preferences.
 */
package com.veldanix.meten_me.model.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldanix.meten_me.model.entity.Right;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountPermission {
    public static final String SP_NAME = "AccountPermission";
    /**
     * Set only by init; every preferences-backed method dereferences it, so they throw
     * NullPointerException if called before init.
     */
    private static Context sContext;

    public static void init(Context context){
        sContext = context.getApplicationContext();
    }

    /**
     * 是否显示课表的按钮
     */
    public static boolean isTimeTable(List<Right> rights){
        if (rights == null || rights.isEmpty())return false;
        // Only the first Right with this id counts; a later duplicate with a different visibility
        // is never reached.
        for (Right right : rights) {
            if (right.getButtonId() == 107){
                return right.isIsVisible();
            }
        }
        return false;
    }

    public static boolean isPoints(List<Right> rights){
        if (rights == null || rights.isEmpty())return false;
        for (Right right : rights) {
            if (right.getButtonId() == 108){
                return right.isIsVisible();
            }
        }
        return false;
    }

    public static boolean isOnLineCourse(List<Right> rights){
        if (rights == null || rights.isEmpty())return false;
        for (Right right : rights) {
            if (right.getButtonId() == 106){
                return right.isIsVisible();
            }
        }
        return false;
    }

    public static boolean isStudyPlan(List<Right> rights){
        if (rights == null || rights.isEmpty())return false;
        for (Right right : rights) {
            if (right.getButtonId() == 100){
                return right.isIsVisible();
            }
        }
        return false;
    }

    /**
     * 102 或 103 任一可见时返回 false，否则返回 true
     */
    public static boolean isUsePermission(List<Right> rights){
        // Null or empty means permitted. Example: a list with 102 visible gives false; a list with
        // 102 present but hidden and no visible 103 gives true.
        if (rights == null || rights.isEmpty())return true;
        for (Right right : rights) {
            // Unlike the other checks, a hidden 102 or 103 does not end the loop; the search goes
            // on for a visible one, so the return below always yields false when reached.
            if ((right.getButtonId() == 102 || right.getButtonId() == 103) && right.isIsVisible()){
                return !right.isIsVisible();
            }
        }
        return true;
    }

    public static boolean isEntryLetter(List<Right> rights){
        if (rights == null || rights.isEmpty())return false;
        for (Right right : rights) {
            if (right.getButtonId() == 101){
                return right.isIsVisible();
            }
        }
        return false;
    }

    /**
     * 清空
     */
    public static void clear(){
        // commit writes synchronously, so a read made right after this sees an empty file.
        sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 更新
     */
    public static void update(List<Right> rights){
        // Clearing first stops ids absent from the new list from lingering; a null or empty list
        // therefore leaves storage empty.
        clear();
        if (rights == null || rights.isEmpty())return;
        SharedPreferences sp = sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        for (Right right : rights) {
            // Keys are the ids as decimal strings; when an id appears twice, the last value put
            // wins.
            edit.putBoolean(String.valueOf(right.getButtonId()),right.isIsVisible());
        }
        edit.commit();
    }

    /**
     * 获取权限
     */
    public static List<Right> getRight(){
        List<Right> rights = new ArrayList<>();
        SharedPreferences sp = sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        Set<String> strings = all.keySet();
        // Returned order follows the map's key order, not the order given to update.
        for (String keyTemp : strings) {
            // Assumes every key parses as an integer and every value is a Boolean, which holds for
            // entries written by update.
            Boolean value = (Boolean) all.get(keyTemp);
            Right right = new Right();
            right.setButtonId(Integer.valueOf(keyTemp));
            right.setIsVisible(value);
            rights.add(right);
        }
        return rights;
    }

    private static boolean getResult(int id){
        // A missing id reads as false, so after clear or before any update every no-argument check
        // hides its button.
        return sContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getBoolean(String.valueOf(id), false);
    }


    public static boolean isPoints(){
        return getResult(108);
    }
    /**
     * 是否开放订房按钮
     */
    public static boolean isBook(){
        return getResult(105);
    }

    public static boolean isOnLineCourse(){
        return getResult(106);
    }

    public static boolean isPlane(){
        return getResult(100);
    }
    public static boolean isQR(){
        return getResult(109);
    }
}
