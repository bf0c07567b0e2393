/*
 * Static logging entry points that take a tag, text or a string resource id; every method body
 * shown is empty, so calls do nothing.
 */
package com.veldanix.meten.util.log;

import androidx.annotation.StringRes;

public class JLogUtil {

    private static int defaultShowCount = 4000;

    /**
     * Takes a string resource id rather than literal text, as the annotation requires.
     */
    public static void showLogCompletion(String tag ,@StringRes int resid ){
    }

    public static void showLogCompletion(String contents){
    }

    public static void showLogCompletion(String tag , String contents){
    }

    public static void showErrorLog(String contents){
    }

    public static void showErrorLog(String tag, String contents){
    }
}
