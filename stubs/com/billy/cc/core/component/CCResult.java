// Working replacement for the CC component router (not served): the answer of a component call.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_BUSINESS = 1;
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    public static final int CODE_ERROR_EXCEPTION_RESULT = -2;
    public static final int CODE_ERROR_TIMEOUT = -9;
    public static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -10;
    private static final String KEY_NO_KEY = "<no-key>";

    private int code = CODE_ERROR_BUSINESS;
    private String errorMessage;
    private Map<String, Object> dataMap = new HashMap<>();

    public static CCResult success() {
        return success(new HashMap<>());
    }

    public static CCResult success(Map<String, Object> data) {
        CCResult result = new CCResult();
        result.setSuccess(true);
        result.dataMap = data;
        return result;
    }

    public static CCResult successWithNoKey(Object value) {
        CCResult result = success();
        result.dataMap.put(KEY_NO_KEY, value);
        return result;
    }

    public static CCResult error(String message) {
        CCResult result = new CCResult();
        result.errorMessage = message;
        return result;
    }

    public static CCResult error(String key, Object value) {
        CCResult result = new CCResult();
        result.dataMap.put(key, value);
        return result;
    }

    static CCResult error(int code) {
        CCResult result = new CCResult();
        result.code = code;
        return result;
    }

    public void setSuccess(boolean success) {
        code = success ? CODE_SUCCESS : CODE_ERROR_BUSINESS;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return dataMap == null ? null : (T) dataMap.get(key);
    }

    public <T> T getDataItemWithNoKey() {
        return getDataItem(KEY_NO_KEY);
    }
}
