package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's MapStatusUpdate: a new status (unset parts keep theirs) or a zoom step.
public final class MapStatusUpdate {

    private final MapStatus to;
    private final float zoomBy;

    MapStatusUpdate(MapStatus to, float zoomBy) {
        this.to = to;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus from, float minZoom, float maxZoom) {
        float zoom = Float.isNaN(to.zoom) ? from.zoom + zoomBy : to.zoom;
        return new MapStatus(to.target != null ? to.target : from.target,
                Math.max(minZoom, Math.min(maxZoom, zoom)),
                Float.isNaN(to.rotate) ? from.rotate : to.rotate);
    }
}
