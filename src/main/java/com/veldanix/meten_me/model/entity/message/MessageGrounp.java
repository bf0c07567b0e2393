package com.veldanix.meten_me.model.entity.message;

import java.util.List;

/**
 * One page of the message list as GetMsgList returns it (paged like the net course list).
 */
public class MessageGrounp {
    /**
     * list_data must keep the response's key name for parsing to fill it.
     */
    private List<Message> list_data;

    public List<Message> getList_data() {
        return list_data;
    }
}
