/*
 * Base class for a native action the page can call: a subclass returns its result as a string from
 * execute. The context and call details are set on the instance before it runs. Registered
 * instances are kept by EventManager and reused for each call.
 */
package com.veldanix.meten.web.event;

import android.content.Context;

/**
 * 网页调用的原生事件，由 {@link EventManager} 按名称注册
 */
public abstract class Event {
    /**
     * Null until setContext is called, so subclasses that use getContext need it set first.
     */
    private Context mContext;
    private String mAction;
    private String mUrl;

    /**
     * @param params 网页传来的参数
     * @return 返回给网页的结果
     */
    public abstract String execute(String params);

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
