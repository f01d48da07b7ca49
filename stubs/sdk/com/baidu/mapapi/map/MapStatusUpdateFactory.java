package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's MapStatusUpdateFactory.
public class MapStatusUpdateFactory {

    private static final MapStatus KEEP = new MapStatus.Builder().build();

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, 0);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(new MapStatus.Builder().zoom(zoom).build(), 0);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(KEEP, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(KEEP, -1);
    }
}
