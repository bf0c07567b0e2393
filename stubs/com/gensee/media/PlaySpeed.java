// Plain stand-in for the VOD SDK's play speeds.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL, SPEED_150, SPEED_200
}
