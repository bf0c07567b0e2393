package com.gensee.rtlib;

import android.content.Context;

import com.gensee.chat.gif.SpanResource;

/**
 * Loads the chat emoticon set once, before the chat views of a class are built.
 */
public class ChatResource {
    /**
     * Call before any chat view is built; the returned map is ignored.
     */
    public static void initChatResource(Context context) {
        SpanResource.getBrowMap(context);
    }
}
