/*
 * Turns any Throwable from a request into a NetworkError with a numeric code and a Chinese
 * user-facing message. An existing NetworkError is returned unchanged. A Retrofit HttpException
 * keeps its HTTP status as the code and gets a message chosen by status. Parse, connection, SSL,
 * timeout and unknown-host failures get codes from the nested ERROR class, and anything else gets
 * ERROR.UNKNOWN with its own message. The checks are instanceof tests in a fixed order, so the
 * first matching type wins.
 */
package com.veldanix.meten.network;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * 未认证
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;
    /**
     * 没找到
     */
    private static final int NOT_FOUND = 404;
    /**
     * 没有响应
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 内部服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 网关停服
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    public static NetworkError handleException(Throwable throwable) {
        boolean isNetworkError = throwable instanceof NetworkError;
        // Returning the same object means that passing a NetworkError through here again never
        // wraps it a second time.
        if (isNetworkError) {
            return (NetworkError) throwable;
        }
        NetworkError ex;
        // 超时类异常沿用此默认信息
        String message = "连接超时";
        // The RxJava adapter emits HttpException for a non-2xx response, so the status code can be
        // read here.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The HTTP status itself, for example 404, becomes the error code, not a value from
            // ERROR.
            ex = new NetworkError(throwable, httpException.code());
            // Known statuses pick a fixed message; any other status, such as 400 or 501, falls to
            // the default branch.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    message = "未授权";
                    break;
                case FORBIDDEN:
                    message = "访问被禁止，需要登录";
                    break;
                case NOT_FOUND:
                    message = "无法访问";
                    break;
                case REQUEST_TIMEOUT:
                    message = "连接超时";
                    break;
                case GATEWAY_TIMEOUT:
                    message = "网关超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                    message = "内部服务器错误";
                    break;
                case BAD_GATEWAY:
                    message = "网关超时";
                    break;
                case SERVICE_UNAVAILABLE:
                    message = "服务不可用";
                    break;
                default:
                    message = "网络错误";
                    break;
            }
            ex.setMessage(message);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Gson, org.json and android.net parse failures are all coded PARSE_ERROR, 1001.
            ex = new NetworkError(throwable, ERROR.PARSE_ERROR);
            message = "解析错误";
        } else if (throwable instanceof ConnectException) {
            ex = new NetworkError(throwable, ERROR.NETWORK_ERROR);
            message = "连接失败";
        } else if (throwable instanceof SSLHandshakeException) {
            ex = new NetworkError(throwable, ERROR.SSL_ERROR);
            message = "证书验证失败";
        } else if (throwable instanceof ConnectTimeoutException) {
            ex = new NetworkError(throwable, ERROR.TIMEOUT_ERROR);
        } else if (throwable instanceof SocketTimeoutException) {
            ex = new NetworkError(throwable, ERROR.TIMEOUT_ERROR);
        } else if (throwable instanceof UnknownHostException) {
            // UnknownHostException, thrown when a host name cannot be resolved, shares
            // NETWORK_ERROR (1002) with ConnectException but gets its own message.
            ex = new NetworkError(throwable, ERROR.NETWORK_ERROR);
            message = "请检查网络状态";
        } else if (isNetworkError) {
            ex = (NetworkError) throwable;
            message = null;
        } else {
            ex = new NetworkError(throwable, ERROR.UNKNOWN);
            // An unrecognised type contributes its own message, which may be null or empty.
            message = throwable.getMessage();
        }
        // A null or empty message is replaced with a generic one; for example, a RuntimeException
        // with no message ends up with code 1000 and that fallback text.
        ex.setMessage(TextUtils.isEmpty(message) ? "错误" : message);
        return ex;
    }

    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;

        /**
         * 没有网络
         */
        public static final int NO_NETWORK = 1007;
    }
}
