/*
 * Long from a number or text; "" reads as null, and bad text throws.
 */
package com.bravador.world.net.util.adapter;

public class LongTypeAdapter extends BlankAsNullAdapter<Long> {
    @Override
    Long parse(String s) {
        return Long.valueOf(s);
    }
}
