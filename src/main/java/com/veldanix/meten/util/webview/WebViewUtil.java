/*
 * Drives web pages in a WebView from native code by building javascript: URLs that either call a
 * page-defined function with an argument or define and then call helper functions. Every URL is
 * loaded through both WebView.loadUrl and VdsAgent.loadUrl. Caller strings pass through literal so
 * they reach the page as quoted JS strings. The questionnaire path injects function definitions
 * before the calls that use them. It then posts a delayed task to the main handler that strips ad
 * markup and hooks the submit button.
 */
package com.veldanix.meten.util.webview;

import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.updateplugin.util.Utils;

import org.json.JSONObject;

/**
 * 粉丝问卷推送业务逻辑实现层
 */
public final class WebViewUtil {
    /**
     *  问卷调查
     *  重定向：https://wj.qq.com/s/2124868/9628
     */
    public static String QUESTIONNAIRE_URL = "https://wj.qq.com/s/2124868/9628";

    /* js方法---js脚本定义 */
    /* 定义了需要注入到网页上的代码 */
    /** 隐藏底部图片 */
    private static final String QUESTIONNAIRE_INJECT_HIDE_FOOTER_JS = "javascript:function hideFooter(){document.getElementById(\"footer\").remove();}";
    /** 隐藏顶部提示 */
    private static final String QUESTIONNAIRE_INJECT_HIDE_WARN_INFO_JS = "javascript:function hideWarnInfo(){document.getElementsByClassName('mod_warning_info')[0].remove();}";
    /** 隐藏广告 */
    private static final String QUESTIONNAIRE_INJECT_HIDE_SURVEY_ADS_FOOTER_JS= "javascript:function removeSurveyAds(){document.getElementsByClassName('survey_ads')[0].remove();}";

    /** 隐藏底部写入 */
    private static final String QUESTIONNAIRE_HIDE_FOOTER_JS = "javascript:hideFooter();";

    /** 隐藏顶部写入 */
    private static final String QUESTIONNAIRE_HIDE_WARN_INFO_JS = "javascript:hideWarnInfo();";

    /** 隐藏广告写入 */
    private static final String QUESTIONNAIRE_HIDE_SURVEY_ADS_JS = "javascript:removeSurveyAds();";


    /**
     * 将js注入问卷调查页面
     * @param webView
     */
    public void injectJsIntoQuestionnaire(WebView webView, String token, int msgId) {

        // Built up front, so token and msgId are fixed at call time. msgId is an int and needs no
        // quoting, while token goes through literal. When run, the script relies on the page
        // defining $ and binds a click handler only to .survey_submit elements present at that
        // moment. The success and error callbacks ignore the response.
        String questionnaireInjectCommitResultToPiesServerJs = "javascript:" +
                "$('.survey_submit').click(function(){" +
                "$.ajax(" +
                "{"+
                "url: 'https://api.company.example/api/User/UserDoneJPushMsgTask',"+
                "data:{'msgId':'"+ msgId +"'},"+
                "beforeSend: function(request) {"+
                "request.setRequestHeader('auth', "+ literal(token) +");"+
                "},"+
                "type: 'POST',"+
                "success: function (list) {"+
                "},"+
                "error: function (msg) {"+
                "}"+
                "});" +
                "})";

        /* 为网页注入js代码(隐藏底部图片代码) */
        webView.loadUrl(QUESTIONNAIRE_INJECT_HIDE_FOOTER_JS);
        // Each definition script must load before its matching call below, since hideFooter and
        // hideWarnInfo exist on the page only once these have run.
        VdsAgent.loadUrl(webView, QUESTIONNAIRE_INJECT_HIDE_FOOTER_JS);

        /* 为网页注入js代码(隐藏顶部提示语句) */
        webView.loadUrl(QUESTIONNAIRE_INJECT_HIDE_WARN_INFO_JS);
        VdsAgent.loadUrl(webView, QUESTIONNAIRE_INJECT_HIDE_WARN_INFO_JS);

        /* 隐藏底部图片 */
        webView.loadUrl(QUESTIONNAIRE_HIDE_FOOTER_JS);
        VdsAgent.loadUrl(webView, QUESTIONNAIRE_HIDE_FOOTER_JS);

        /* 隐藏顶部提示代码 */
        webView.loadUrl(QUESTIONNAIRE_HIDE_WARN_INFO_JS);
        VdsAgent.loadUrl(webView, QUESTIONNAIRE_HIDE_WARN_INFO_JS);

        // Runs 5000 ms later on the main thread against whatever page the WebView then holds. The
        // runnable keeps a reference to webView until it fires.
        Utils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 隐藏广告
                webView.loadUrl(QUESTIONNAIRE_INJECT_HIDE_SURVEY_ADS_FOOTER_JS);
                // The definition again precedes its call, and the function removes only the first
                // element with class survey_ads.
                VdsAgent.loadUrl(webView, QUESTIONNAIRE_INJECT_HIDE_SURVEY_ADS_FOOTER_JS);

                // 隐藏广告
                webView.loadUrl(QUESTIONNAIRE_HIDE_SURVEY_ADS_JS);
                VdsAgent.loadUrl(webView, QUESTIONNAIRE_HIDE_SURVEY_ADS_JS);

                // 传递给服务端答卷被提交
                webView.loadUrl(questionnaireInjectCommitResultToPiesServerJs);
                VdsAgent.loadUrl(webView, questionnaireInjectCommitResultToPiesServerJs);
            }
        }, 5000);
    }

    /**
     * 获取用户信息
     * @param webView
     * @param msg
     */
    public static void getToken(WebView webView, String msg) {
        // For msg {"a":1} the URL becomes javascript:getToken("{\"a\":1}"), so the page receives a
        // string it must parse itself, not an object.
        String callback = "javascript:getToken(" + literal(msg) + ")";
        webView.loadUrl(callback);
        VdsAgent.loadUrl(webView, callback);
    }

    /**
     * 进入活动
     * @param webView
     * @param msg
     */
    public static void getActivityParams(WebView webView, String msg) {
        String callback = "javascript:getActivityParams(" + literal(msg) + ")";
        webView.loadUrl(callback);
        VdsAgent.loadUrl(webView, callback);
    }

    /**
     * getPhone   联系电话加拨--设置用户手机号码
     * @param webView
     * @param msg
     */
    public static void getPhone(WebView webView, String msg) {
        String callback = "javascript:getPhone(" + literal(msg) + ")";
        webView.loadUrl(callback);
        VdsAgent.loadUrl(webView, callback);
    }

    /**
     * setCity    设置用户城市
     * @param webView
     * @param msg
     */
    public static void setCity(WebView webView, String msg) {
        String callback = "javascript:setCity(" + literal(msg) + ")";
        webView.loadUrl(callback);
        VdsAgent.loadUrl(webView, callback);
    }

    /**
     * 获取APP客户端参数
     * @param webView
     */
    public static void setAppParams(WebView webView) {
        // Takes no caller input, so the page always receives the string '1'.
        String callback = "javascript:setAppParams('1')";
        webView.loadUrl(callback);
        VdsAgent.loadUrl(webView, callback);
    }

    /**
     * 作业调型
     */
    public static void retryExercise(WebView webView, String classCode, String lessonCode){
        lessonCode = literal(lessonCode);
        classCode = literal(classCode);

        // The quoted values are format arguments, not the pattern, so String.format does not read
        // any % in them. For example, classCode C1 and lessonCode L2 give
        // javascript:appMoreTest("C1","L2").
        String callback = "javascript:appMoreTest(%1$s,%2$s)";
        callback = String.format(callback, classCode, lessonCode);
        webView.loadUrl(callback);
        VdsAgent.loadUrl(webView, callback);
    }

    /**
     * 练习册报告错误反馈
     */
    public static void openErrorReport(WebView webView) {
        String script = "javascript:goErrorReport()";
        webView.loadUrl(script);
        VdsAgent.loadUrl(webView, script);
    }

    /**
     * The value as a quoted JS string, so quotes and backslashes in it stay data; null reads "null" as before.
     * A javascript: URL is percent-decoded before it runs, so % is escaped as well.
     */
    private static String literal(String msg) {
        // Example: a"b% becomes "a\"b%25", which the WebView decodes back to the JS string a"b%.
        return JSONObject.quote(String.valueOf(msg)).replace("%", "%25");
    }

    /**
     * 停止 webview 音频
     * @param webView
     */
    public static void stopAudio(WebView webView){
        // Calls a stopAudio function the page must define; if the page has none, the script fails
        // there and no audio is stopped.
        String script = "javascript:stopAudio();";
        webView.loadUrl(script);
        VdsAgent.loadUrl(webView, script);
    }
}
