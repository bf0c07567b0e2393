/*
 * Holds string constants; MetenApp passes three of them to startup calls: the crash-report app id,
 * the key given to withEncryptAppId and the JavaScript interface name.
 */
package com.veldanix.metenenglish;

public interface ConfigConstants {
    String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    String JPUSH_APP_KEY = null;
    String JPUSH_APP_SECRET = "";
    String JPUSH_APP_ID = "YOUR_JPUSH_APP_ID";


    String NET_REQUEST_PASSWORD_KEY = "YOUR_NET_REQUEST_PASSWORD_KEY";
    String JAVASCRIPT_INTERFACE = "MetenApp";
    String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

}
