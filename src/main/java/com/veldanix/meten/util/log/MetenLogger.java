/*
 * Static logger with verbose, debug, info, warn, error and JSON methods keyed by tag; every method
 * body is empty, so calls produce no output.
 */
package com.veldanix.meten.util.log;

/**
 * Mars Log 类
 */
public final class MetenLogger {

    /**
     * Current threshold, starting at the lowest rank; the constants below rank levels from 1 up to
     * NOTHING at 6.
     */
    private static int LEVEL = MetenLogger.VERBOSE;    //log等级

    public static void v(String tag, String message) {
    }

    public static void d(String tag, Object message) {
    }

    public static void i(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void d(Object object) {
    }

    /**
     * @param tag  log 的 tag
     * @param logd 要输出的数据对像
     */
    public static void json(String tag, String logd) {
    }

    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;

    /**
     * Ranks above ERROR.
     */
    private static final int NOTHING = 6;
}
