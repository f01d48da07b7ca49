package com.bravador.world.net.event;

/** A server call's outcome; each kind of call posts its own subclass, so subscribers get only theirs. */
public class ResultEvent {
    private final boolean success;
    private final String msg;

    public ResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
