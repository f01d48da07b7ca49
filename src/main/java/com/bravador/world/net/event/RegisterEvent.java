/*
 * Outcome of registering, posted after each register call, success or not.
 */
package com.bravador.world.net.event;

public class RegisterEvent extends ResultEvent {
    public RegisterEvent(boolean success, String msg) {
        super(success, msg);
    }
}
