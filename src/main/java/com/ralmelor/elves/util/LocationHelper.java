/*
 * Runs one high-accuracy AMap location with address lookup and publishes the result.
 * setLocationCallback stores the listener, builds a fresh client and starts it at once, so nothing
 * happens until it is called. onLocationChanged then destroys that client, writes the city and
 * coordinates into AppConfig and PrefsUtil, and only then calls the listener.
 */
package com.ralmelor.elves.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.listener.OnLocationListener;

/**
 * 高德单次定位：结果写入 AppConfig 与 PrefsUtil（city、latitude、longitude），再交给监听
 */
public class LocationHelper implements AMapLocationListener {

    private final Context context;
    private AMapLocationClient client;
    private OnLocationListener listener;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationHelper newInstance(Context context) {
        return new LocationHelper(context);
    }

    public LocationHelper setLocationCallback(OnLocationListener listener) {
        this.listener = listener;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client = new AMapLocationClient(context);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
        return this;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The client is destroyed before the result is checked, so a failure also ends the run,
        // and trying again needs another setLocationCallback call.
        client.onDestroy();
        // Error code 0 is AMap's success; on failure only a warning is logged and the listener is
        // not called.
        if (location == null || location.getErrorCode() != 0) {
            Logger.warnTagged("定位失败", location == null ? "null" : location.getErrorCode() + " " + location.getErrorInfo());
            return;
        }
        // The city goes into both city and currentCity, and the coordinates are stored as decimal
        // strings.
        AppConfig.city = location.getCity();
        AppConfig.currentCity = location.getCity();
        AppConfig.latitude = String.valueOf(location.getLatitude());
        AppConfig.longitude = String.valueOf(location.getLongitude());
        PrefsUtil.putCity(context, location.getCity());
        PrefsUtil.putLatitude(context, AppConfig.latitude);
        PrefsUtil.putLongitude(context, AppConfig.longitude);
        if (listener != null) {
            // Longitude comes before latitude in this call.
            listener.onLocation(location.getLongitude(), location.getLatitude(), location.getAddress());
            listener.onResult(location.getDistrict(), location.getCity(), location.getProvince());
        }
    }
}
