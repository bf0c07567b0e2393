package com.veldanix.activities.net;

/**
 * Envelope of the activity API's answers: {"IsOk": .., "Data": .., "ErrorCode": .., "ErrorMessage": ..}
 * (GetRetrofit's Gson turns the field names to upper camel case).
 */
public class BaseRespond2<T> {
    /**
     * A missing IsOk field leaves this false, so such an answer reads as failure.
     */
    private boolean isOk;
    private T data;
    private String errorCode;
    private String errorMessage;

    public boolean isOk() {
        return isOk;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
