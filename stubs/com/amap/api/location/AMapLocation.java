// Stand-in for AMap's AMapLocation (not served here): an android.location.Location that also
// carries the province and city names.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String mProvince = "";
    private String mCity = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
