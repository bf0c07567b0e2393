/*
 * Builds a version-check configuration and starts an update check with it. createNewConfig fills a
 * CheckEntity with the request URL, method, a clientType parameter and an auth header holding the
 * account token, then pairs it with the OkHttp check and download worker classes and a
 * DefaultUpdateParser. update() wraps that config in an UpdateBuilder, hooks one ToastCallback to
 * both check and download events, and calls check().
 */
package com.veldanix.meten_me.util;

import com.veldanix.meten.config.ApiHost;
import com.veldanix.meten.util.updateplugin.UpdateBuilder;
import com.veldanix.meten.util.updateplugin.UpdateConfig;
import com.veldanix.meten.util.updateplugin.impl.DefaultUpdateParser;
import com.veldanix.meten.util.updateplugin.impl.OkhttpCheckWorker;
import com.veldanix.meten.util.updateplugin.impl.OkhttpDownloadWorker;
import com.veldanix.meten.util.updateplugin.impl.ToastCallback;
import com.veldanix.meten.util.updateplugin.model.CheckEntity;
import com.veldanix.meten_me.model.account.KAccountManger;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtil {

    /**
     * Builds an update check and starts it. The callback is set on a builder made from a fresh
     * config, and check() runs on that same builder, so toastCallback reaches the running check.
     */
    public static void update(){
        ToastCallback toastCallback = new ToastCallback();
        UpdateBuilder updateBuilder = UpdateBuilder.create(createNewConfig());
        updateBuilder.setCheckCallback(toastCallback);
        updateBuilder.setDownloadCallback(toastCallback);

        updateBuilder.check();
    }

    /**
     * Returns a new config on each call; the two workers are passed as classes, while the parser
     * is passed as an instance.
     */
    private static UpdateConfig createNewConfig() {
        //检查版本所需参数
        CheckEntity checkEntity = new CheckEntity();

        // The clientType value 101 goes into this URL's query and also into the params map below.
        String url = ApiHost.resolve("https://api.example/api/User/GetClientVersion") +
                "?clientType=101";
        String method = "GET";
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "101");
        Map<String, String> header = new HashMap<>();
        // The token is read while the config is built, so each update() call sends the token held
        // at that moment.
        header.put("auth", KAccountManger.getToken());
        checkEntity
                .setUrl(url)
                .setMethod(method)
                .setParams(params)
                .setHeaders(header);


        //可配置相应的解析及检查、下载回调的实现类
        return UpdateConfig.createConfig()
                .setCheckEntity(checkEntity)
                .setCheckWorker(OkhttpCheckWorker.class)
                .setDownloadWorker(OkhttpDownloadWorker.class)
                .setUpdateParser(new DefaultUpdateParser());
    }
}
