// Stand-in for AMap's AMapLocationClientOption (not served here). The stand-in client always makes
// one low-power fix from the last known location; mock and cache settings are kept but not used.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Battery_Saving;
    private boolean mOnceLocation;
    private boolean mNeedAddress = true;
    private boolean mMockEnable;
    private boolean mLocationCacheEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        mLocationCacheEnable = locationCacheEnable;
        return this;
    }

    boolean isNeedAddress() {
        return mNeedAddress;
    }
}
