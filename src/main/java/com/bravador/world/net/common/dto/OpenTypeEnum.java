package com.bravador.world.net.common.dto;

/**
 * How a spot is shown: Google street view page, or its url (Baidu page, other web page).
 */
public enum OpenTypeEnum {
    GOOGLE, BAIDU, URL
}
