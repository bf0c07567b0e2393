/*
 * Holds what OkhttpCheckWorker needs to build the version request: url, method, params and
 * headers. Setters return this, so the values can be chained onto UpdateConfig.
 */
package com.veldanix.meten.util.updateplugin.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新的请求参数
 */
public class CheckEntity {
    /**
     * Null until setUrl is called; the request is built from it.
     */
    private String url;
    /**
     * Any value other than GET, in any case, sends the params as a form body.
     */
    private String method = "GET";
    /**
     * A HashMap, so the order of the params in the query or body is not kept; the getter returns
     * this same map, so callers can put entries into it directly.
     */
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public CheckEntity setMethod(String method) {
        this.method = method;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Replaces the map instead of merging. The worker loops over both maps, so neither should be
     * set to null.
     */
    public CheckEntity setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CheckEntity setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}
