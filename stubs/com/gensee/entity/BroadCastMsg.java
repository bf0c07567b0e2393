// Plain stand-in for the live/VOD SDK's BroadCastMsg.
package com.gensee.entity;

public class BroadCastMsg {
}
