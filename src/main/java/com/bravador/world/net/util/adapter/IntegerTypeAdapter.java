/*
 * Integer from a number or text; "1.5" or other non-integers throw NumberFormatException.
 */
package com.bravador.world.net.util.adapter;

public class IntegerTypeAdapter extends BlankAsNullAdapter<Integer> {
    @Override
    Integer parse(String s) {
        return Integer.valueOf(s);
    }
}
