package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as its resource id.
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
