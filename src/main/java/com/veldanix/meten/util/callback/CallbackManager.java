package com.veldanix.meten.util.callback;

import java.util.HashMap;

/**
 * Global callbacks by type, e.g. the crop result handed from onActivityResult to its requester.
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    /**
     * One callback per type; adding another replaces the first. A plain HashMap, so register and
     * read on one thread.
     */
    private final HashMap<CallbackType, IGlobalCallback> mCallbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public <T> void addCallback(CallbackType type, IGlobalCallback<T> callback) {
        mCallbacks.put(type, callback);
    }

    /**
     * Returns null when nothing is registered. The raw type leaves the caller to know the value
     * type.
     */
    public IGlobalCallback getCallback(CallbackType type) {
        return mCallbacks.get(type);
    }
}
