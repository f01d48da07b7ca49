package com.bravador.world.net.constants;

/**
 * Paid features; MAP_VR unlocks VIP spots, panoramas and close zoom.
 */
public enum FeatureEnum {
    MAP_VR
}
