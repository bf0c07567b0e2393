package com.veldanix.meten.app;

/**
 * Keys of the values set through Meten's configurator.
 */
public enum ConfigKeys {
    /**
     * Keys into Meten's configuration map; a key never configured reads as null.
     */
    ENCRYPT_APP_ID,
    JAVASCRIPT_INTERFACE
}
