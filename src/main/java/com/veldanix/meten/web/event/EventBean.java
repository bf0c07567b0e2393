/*
 * Models the JSON a page sends to call a native function: the function name and a nested
 * parameters object holding a page value. It has only getters, so instances are read, not built,
 * in the code here.
 */
package com.veldanix.meten.web.event;

/**
 * 网页事件参数：{"function": "...", "parameters": {"page": ...}}
 */
public class EventBean {
    private String function;
    private Parameters parameters;

    public String getFunction() {
        return function;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Static, so it can be created without an outer EventBean.
     */
    public static class Parameters {
        private String page;

        public String getPage() {
            return page;
        }
    }
}
