package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's MyLocationData: the location layer's data (the app only reads it).
public class MyLocationData {
}
