/*
 * Generic reply envelope that Gson fills from the server's JSON; HttpUtils builds a failed one
 * itself, with success left false, when a call cannot complete.
 */
package com.bravador.world.net;

/**
 * The server's reply: {"success": .., "msg": .., "data": ..}.
 */
public class DataResponse<T> {
    private boolean success;
    private String msg;
    private T data;

    public boolean success() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
