/*
 * Outcome of cancelling the account, posted after each cancelAccount call.
 */
package com.bravador.world.net.event;

public class DeleteUserEvent extends ResultEvent {
    public DeleteUserEvent(boolean success, String msg) {
        super(success, msg);
    }
}
