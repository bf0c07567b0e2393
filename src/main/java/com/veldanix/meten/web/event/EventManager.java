/*
 * A single app-wide registry that maps names to Event instances. Events are added once and then
 * looked up for each page call. The instance is created eagerly and shared through getInstance.
 */
package com.veldanix.meten.web.event;

import java.util.HashMap;

/**
 * 网页事件注册表，按名称查找
 */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    private final HashMap<String, Event> mEvents = new HashMap<>();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void addEvent(String name, Event event) {
        // Adding under a name that is already registered replaces the earlier event.
        mEvents.put(name, event);
    }

    /**
     * @return 注册的事件，未注册返回 null
     */
    public Event createEvent(String action) {
        // Returns the registered instance itself, so repeated calls share one object and its
        // fields.
        return mEvents.get(action);
    }
}
