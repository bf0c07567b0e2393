// Plain stand-in for the live/VOD SDK's service types.
package com.gensee.common;

public enum ServiceType {
    TRAINING
}
