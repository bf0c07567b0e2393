// Plain stand-in for the live/VOD SDK's VodObject.
package com.gensee.entity;

public class VodObject {
}
