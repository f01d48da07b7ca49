/*
 * Double from a JSON number or numeric text; bad text throws NumberFormatException.
 */
package com.bravador.world.net.util.adapter;

public class DoubleTypeAdapter extends BlankAsNullAdapter<Double> {
    @Override
    Double parse(String s) {
        return Double.valueOf(s);
    }
}
