// Stand-in for the Baidu location SDK's BDLocation (SDK not served): a fix that carries no
// position, so getCity() is null.
package com.baidu.location;

public class BDLocation {

    public String getCity() {
        return null;
    }
}
