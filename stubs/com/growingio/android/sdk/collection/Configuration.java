// Stand-in for GrowingIO's Configuration: takes the SDK options; nothing reads them here.
package com.growingio.android.sdk.collection;

public class Configuration {
    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }
}
