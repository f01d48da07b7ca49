/*
 * Carries one immutable flag, paid, which is fixed when the event is built.
 */
package com.bravador.world.event;

/**
 * 微信支付结果，由 WXPayEntryActivity 发出
 */
public class PayResultEvent {
    public final boolean paid;

    public PayResultEvent(boolean paid) {
        this.paid = paid;
    }
}
