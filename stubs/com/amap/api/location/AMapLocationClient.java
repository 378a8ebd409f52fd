// Stand-in for AMap's AMapLocationClient (not served here). startLocation() makes one fix and
// delivers it on the main thread: the coordinates are the newest last known
// location of Android's LocationManager; the province and city come from Geocoder when it finds
// them. Whatever is missing is read from the SharedPreferences file "amap_location" (keys
// "province", "city", "latitude", "longitude"), whose defaults are 广东省 / 深圳市 and the centre of
// Shenzhen.
package com.amap.api.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    public static final String PREFS_NAME = "amap_location";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    private static final String DEFAULT_PROVINCE = "广东省";
    private static final String DEFAULT_CITY = "深圳市";
    private static final float DEFAULT_LATITUDE = 22.543099f;
    private static final float DEFAULT_LONGITUDE = 114.057868f;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /**
     * The fix is delivered through the main looper. Only a Geocoder lookup runs on a thread of its
     * own; without a last known location the settings are read at once.
     */
    public void startLocation() {
        Location last = lastKnownLocation();
        if (last != null && mOption.isNeedAddress() && Geocoder.isPresent()) {
            new Thread(() -> deliver(build(last, geocode(last))), "AMapLocationClient").start();
        } else {
            deliver(build(last, null));
        }
    }

    private void deliver(AMapLocation location) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        });
    }

    private Address geocode(Location location) {
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private AMapLocation build(Location last, Address address) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        AMapLocation location = new AMapLocation(last != null ? last.getProvider() : "settings");
        if (last != null) {
            location.set(last);
        } else {
            location.setLatitude(sp.getFloat(KEY_LATITUDE, DEFAULT_LATITUDE));
            location.setLongitude(sp.getFloat(KEY_LONGITUDE, DEFAULT_LONGITUDE));
            location.setTime(System.currentTimeMillis());
        }
        if (address != null) {
            location.setProvince(address.getAdminArea());
            location.setCity(TextUtils.isEmpty(address.getLocality()) ? address.getSubAdminArea() : address.getLocality());
        }
        if (TextUtils.isEmpty(location.getProvince()) || TextUtils.isEmpty(location.getCity())) {
            location.setProvince(sp.getString(KEY_PROVINCE, DEFAULT_PROVINCE));
            location.setCity(sp.getString(KEY_CITY, DEFAULT_CITY));
        }
        return location;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // No permission or no such provider.
            }
        }
        return best;
    }
}
