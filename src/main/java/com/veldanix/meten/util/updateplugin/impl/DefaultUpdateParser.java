package com.veldanix.meten.util.updateplugin.impl;

import com.veldanix.meten.util.updateplugin.base.UpdateParser;
import com.veldanix.meten.util.updateplugin.model.Update;

import org.json.JSONObject;

/**
 * Reads versionCode, versionName, updateUrl and updateContent from the response JSON, taken from
 * its "data" object when the API wraps the payload in one.
 */
public class DefaultUpdateParser implements UpdateParser {

    @Override
    public Update parse(String httpResponse) throws Exception {
        // Malformed JSON throws here and ends up as a check error.
        JSONObject json = new JSONObject(httpResponse);
        // optJSONObject is null when "data" is absent or not an object; then the top level is
        // read.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        Update update = new Update();
        // Missing fields do not throw: versionCode reads as 0 and strings as empty.
        update.setVersionCode(data.optInt("versionCode"));
        update.setVersionName(data.optString("versionName"));
        update.setUpdateUrl(data.optString("updateUrl"));
        update.setUpdateContent(data.optString("updateContent"));
        return update;
    }
}
