/*
 * Request body carrying the device id; Gson sends the private field under its name.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class DeviceDto extends BaseDto {
    private final String deviceId;

    public DeviceDto(String deviceId) {
        this.deviceId = deviceId;
    }
}
