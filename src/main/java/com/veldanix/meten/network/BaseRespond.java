package com.veldanix.meten.network;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the API's answers: {"code": .., "msg": .., "data": ..}.
 */
public class BaseRespond<T> {
    /**
     * Business success codes: 0 is a plain success; 1 is a success whose data is a choice to make
     * (login answers the account's product list with it instead of a token).
     */
    private static final int SUCCESS = 0;
    private static final int SUCCESS_CHOICE = 1;

    /**
     * A body with no code field leaves this 0, and it counts as success.
     */
    private int code;
    @SerializedName("msg")
    private String message;
    private T data;

    /**
     * Wraps any answer's code and message in a NetworkError.
     */
    public static NetworkError getNetwork(BaseRespond respond) {
        return new NetworkError(respond.getCode(), respond.getMessage());
    }

    /**
     * Only codes 0 and 1 succeed; every other code is a failure.
     */
    public boolean isSuccessful() {
        return code == SUCCESS || code == SUCCESS_CHOICE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
