package com.baidu.location;

// Stand-in for the Baidu location SDK's BDLocation: one reported location. Without a fix both coordinates are
// Double.MIN_VALUE (4.9E-324), the SDK's "no value".
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return address.city;
    }

    public Address getAddress() {
        return address;
    }
}
