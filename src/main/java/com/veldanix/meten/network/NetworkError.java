/*
 * Exception carrying a failed request's error code, message and response status. The int-based
 * constructors all lead into the four-argument one with a null cause. needLogin reports true when
 * either code or status is 401 or 403. getMessage returns this class's own message field, not the
 * superclass's.
 */
package com.veldanix.meten.network;

public class NetworkError extends Exception {


    /**
     * 请求数据失败
     */
    public static final int FAILURE_ERROR = -2;
    /**
     * 余额不足
     */
    public static final int PAY_NOT_ENOUGH = 3;
    /**
     * 错误码
     */
    int code = -1;
    /**
     * 错误信息
     */
    private String message;
    /**
     * 返回数据状态码
     */
    private int status;

    public NetworkError(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public NetworkError(Throwable throwable, int code, String message, int status) {
        super(throwable);
        this.code = code;
        this.message = message;
        this.status = status;
        needLogin();
    }

    public boolean needLogin() {
        if (code == 403 || code == 401 || status == 403 || status == 401) {

            return true;
        }
        return false;
    }

    public NetworkError(String message) {
        this(0, message, 0);
    }

    public NetworkError(int code, String message) {
        // Uses one value as both code and status; for example, new NetworkError(401, msg) makes
        // needLogin true through either field.
        this(code, message, code);
    }

    public NetworkError(int code) {
        this(code, null, code);
    }

    public NetworkError(int code, String message, int status) {
        this(null, code, message, status);
    }

    public NetworkError(String s, String message) {
        try {
            // If s is not an integer, such as "abc", the parse error is swallowed and code keeps
            // its default of -1.
            this.code = Integer.valueOf(s);
        } catch (NumberFormatException e) {

        }
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
