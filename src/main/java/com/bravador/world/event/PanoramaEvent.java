package com.bravador.world.event;

/**
 * Street-view lookup at a point: success = a panorama exists, result = its id; fromPoiDetail = asked by the place detail.
 */
public class PanoramaEvent {
    public boolean success;
    public String result;
    public boolean fromPoiDetail;
}
