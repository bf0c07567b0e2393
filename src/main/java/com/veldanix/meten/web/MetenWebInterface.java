/*
 * Bridge object exposed to page scripts. A script call passes a JSON string that is parsed into an
 * event description, and its function name selects an event from EventManager. That event receives
 * this bridge's context and url, runs with the page parameter, and its string result goes back to
 * the script. The last action name is kept so onDestroy can look the event up again and drop its
 * context.
 */
package com.veldanix.meten.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.veldanix.meten.web.event.Event;
import com.veldanix.meten.web.event.EventBean;
import com.veldanix.meten.web.event.EventManager;

/**
 * Javascript 注入
 */
@Deprecated
final class MetenWebInterface {

    /** 上下文实例 */
    private Context mContext;

    /** 动作 */
    private String mAction;

    /**
     * The url of the hosting page, handed to each event before it runs.
     */
    private String mUrl;

    private MetenWebInterface(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    static MetenWebInterface create(Context context, String url) {
        return new MetenWebInterface(context, url);
    }

    /**
     * WEB端事件监听
     * @param json 事件参数
     * @return 执行结果字符串
     */
    @JavascriptInterface
    public String event(String json) {
        Gson gson = new Gson();
        EventBean eventBean = gson.fromJson(json, EventBean.class);
        // Stored in a field, not a local, so onDestroy can repeat the lookup with the same name.
        mAction = eventBean.getFunction();
        Event event = EventManager.getInstance().createEvent(mAction);
        if (event != null) {
            event.setAction(mAction);
            event.setUrl(mUrl);
            event.setContext(mContext);
            return event.execute(eventBean.getParameters().getPage());
        }
        // A function name with no matching event gives the script null.
        return null;
    }

    /**
     * 释放最近一次事件持有的上下文
     */
    public void onDestroy() {
        // Repeats the lookup for the last action name and clears the context on the event it
        // returns, so that event does not keep referring to the activity.
        Event event = EventManager.getInstance().createEvent(mAction);
        if (event != null) {
            event.setContext(null);
        }
    }
}
