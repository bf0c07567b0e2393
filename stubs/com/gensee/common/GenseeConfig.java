// Plain stand-in for the live/VOD SDK's global config.
package com.gensee.common;

public class GenseeConfig {
    public static boolean isForceFlv;
}
