package com.bravador.world.event;

/**
 * Street-view lookup at a point: success = a panorama exists, result = its id.
 */
public class PanoramaEvent {
    public boolean success;
    public String result;
}
