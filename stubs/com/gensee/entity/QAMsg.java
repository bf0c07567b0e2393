// Plain stand-in for the live/VOD SDK's QAMsg.
package com.gensee.entity;

public class QAMsg {
}
