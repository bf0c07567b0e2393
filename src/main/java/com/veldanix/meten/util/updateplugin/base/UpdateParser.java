/*
 * Turns a raw HTTP response body into an Update, possibly throwing.
 */
package com.veldanix.meten.util.updateplugin.base;

import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 更新数据解析
 */
public interface UpdateParser {
    Update parse(String httpResponse) throws Exception;
}
