/*
 * Outcome of a login, posted after each login attempt.
 */
package com.bravador.world.net.event;

public class AutoLoginEvent extends ResultEvent {
    public AutoLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
