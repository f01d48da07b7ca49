package com.baidu.mapapi;

// Stand-in for the Baidu map SDK's CoordType: the coordinate system of map coordinates.
public enum CoordType {
    BD09LL
}
