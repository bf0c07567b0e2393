package com.veldanix.points.network;

/**
 * Envelope of the points API's answers: {"isOk": .., "errorCode": .., "errorMessage": .., "data": ..}.
 */
public class BaseRespond2<T> {
    private boolean isOk;
    private String errorCode;
    private String errorMessage;
    private T data;

    public boolean isOk() {
        return isOk;
    }

    /**
     * Text, not a number; the tasks here read only isOk and errorMessage.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
