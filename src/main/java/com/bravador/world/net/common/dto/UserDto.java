/*
 * Immutable name and password pair; Gson writes both fields, and CacheUtils stores the same object
 * as JSON, password included.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

/**
 * Login, register and cancel-account request; also the stored login (CacheUtils.getUserPassword).
 */
public class UserDto extends BaseDto {
    private final String userName;
    private final String password;

    public UserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
