package com.veldanix.meten.config;

import java.net.URI;

/**
 * The one setting that points every API address the code names at another server: the system
 * property {@code meten.api} (e.g. http://127.0.0.1:8089). Unset, each address stays as written.
 */
public final class ApiHost {
    private ApiHost() {
    }

    /**
     * @return url with its scheme, host and port replaced by the setting; path and query are kept
     */
    public static String resolve(String url) {
        // Read on each call, so a change to the property applies to the next address.
        String base = System.getProperty("meten.api");
        if (base == null || base.isEmpty()) {
            return url;
        }
        // Example: for a url with path /api/login and query a=1, the result is the setting
        // followed by /api/login?a=1. Any #fragment is dropped, and a malformed url throws
        // IllegalArgumentException.
        URI uri = URI.create(url);
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return base + rest;
    }
}
