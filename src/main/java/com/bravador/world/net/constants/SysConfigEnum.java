package com.bravador.world.net.constants;

/**
 * Server configs read by name; the config key is the lower-case name, e.g. mapvr_china_id.
 */
public enum SysConfigEnum {
    MAPVR_WORLD_SEARCH_KEY, MAPVR_STREETVIEW_SERVER, MAPVR_CHINA_ID
}
