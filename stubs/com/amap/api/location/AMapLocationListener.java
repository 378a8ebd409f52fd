// Stand-in for AMap's AMapLocationListener (not served here): called on the main thread with each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
