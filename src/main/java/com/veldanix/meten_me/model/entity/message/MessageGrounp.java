package com.veldanix.meten_me.model.entity.message;

/**
 * One page of the message list as GetMsgList returns it; no screen reads its fields yet.
 */
public class MessageGrounp {
}
