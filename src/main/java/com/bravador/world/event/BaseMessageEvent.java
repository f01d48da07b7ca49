package com.bravador.world.event;

import com.bravador.world.net.DataResponse;

/**
 * A loader's result on EventBus: success, the server's response, and on failure a short reason.
 */
public class BaseMessageEvent<T> {
    public boolean success;
    public DataResponse<T> response;
    public String result;
}
