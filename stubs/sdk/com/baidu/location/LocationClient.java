package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// Stand-in for the Baidu location SDK's LocationClient: start() reports Android's last known location (GPS,
// then network, then any other provider) on the main thread, and again every scan span (>= 1 s) while started.
// Coordinates are passed on as Android gives them (no shift to BD-09); city and address come from Geocoder.
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = lastKnownLocation();
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>(manager.getAllProviders());
        providers.sort(Comparator.comparingInt(p -> LocationManager.GPS_PROVIDER.equals(p) ? 0
                : LocationManager.NETWORK_PROVIDER.equals(p) ? 1 : 2));
        try {
            for (String provider : providers) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return withAddress(fix.getLatitude(), fix.getLongitude());
                }
            }
        } catch (SecurityException e) {
            // no location permission: reported as no fix, like the SDK
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, new Address(null, null));
    }

    private BDLocation withAddress(double latitude, double longitude) {
        String city = null;
        String street = null;
        try {
            List<android.location.Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                city = found.get(0).getLocality();
                street = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // no geocoding service: no address
        }
        return new BDLocation(latitude, longitude, new Address(city, street));
    }
}
