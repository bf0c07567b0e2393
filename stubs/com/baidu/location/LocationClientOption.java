// Stand-in for the Baidu location SDK's LocationClientOption (SDK not served): the options are
// accepted and ignored, since no location is ever produced.
package com.baidu.location;

public class LocationClientOption {

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
    }
}
