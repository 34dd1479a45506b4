/*
 * Wraps an AMap location client in a lazily created singleton that asks for a single high-accuracy
 * fix with address lookup. Each successful fix is written into the shared Config through
 * AppConfigs (province, city, longitude, latitude) and then passed to the current callback. A
 * failed fix is logged, and its code and message are passed on instead. start() installs a
 * callback whose methods do nothing before starting the client, and stop() clears it before
 * stopping, so results arriving after stop() still update Config but reach no callback.
 */
package com.solvoza.assignation.lookup;

import com.orhanobut.logger.Logger;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.sdk.bean.common.Config;

public class LocationHelper implements AMapLocationListener{

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile LocationHelper instance = null;
    public AMapLocationClient locationClient = null;
    private final Context context;
    private LocationCallback listener;

    public interface LocationCallback {
        void onLocated(double lon, double lat, String address);
        void onLocationError(int errCode, String errorInfo);
    }

    private LocationHelper(Context context) {
        this.context = context;
        initClient(this.context);
    }

    /**
     * Only the context from the first call is used; later calls return the existing helper and
     * ignore their argument.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    private void initClient(Context context) {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
        configureClient();
    }

    private void configureClient() {
        AMapLocationClientOption opt = new AMapLocationClientOption();
        opt.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        opt.setNeedAddress(true);
        // Asks for a single fix per startLocation call rather than continuous updates.
        opt.setOnceLocation(true);
        opt.setWifiActiveScan(true);
        opt.setMockEnable(false);
        opt.setInterval(2000L);
        locationClient.setLocationOption(opt);
    }

    public void start() {
        listener = new LocationCallback() {
            @Override
            public void onLocated(double lon, double lat, String address) {}
            @Override
            public void onLocationError(int errCode, String errorInfo) {}
        };
        locationClient.startLocation();
    }

    public void stop() {
        listener = null;
        locationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is dropped without logging or a callback.
        if (amapLocation != null) {
            // Error code 0 marks success; the config is saved before the callback runs, so a
            // callback can read the new values back.
            if (amapLocation.getErrorCode() == 0) {
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                String province = amapLocation.getProvince();
                String city = amapLocation.getCity();
                Config config = AppConfigs.getConfig();
                config.setProvince(province);
                config.setCity(city);
                config.setLon(amapLocation.getLongitude());
                config.setLat(amapLocation.getLatitude());
                AppConfigs.saveConfig(config);
                if (listener != null) {
                    listener.onLocated(longitude, latitude, amapLocation.getAddress());
                }
            } else {
                Logger.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                if (listener != null) {
                    listener.onLocationError(amapLocation.getErrorCode(), amapLocation.getErrorInfo());
                }
            }
        }
    }

}
