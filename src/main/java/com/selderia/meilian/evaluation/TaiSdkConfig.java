package com.selderia.meilian.evaluation;

/**
 * Values read by EvaluateTask when filling the SDK parameters.
 */
public class TaiSdkConfig {
    public static final String soeAppId = "";//腾讯云SOE评分识别码
    public static final String hcmAppId = "";

    public static final String appId = "YOUR_APP_ID";
    public static final String secretId = "YOUR_SECRET_ID";
    public static final String secretKey = "YOUR_SECRET_KEY";
    public static final String token = "";

}
