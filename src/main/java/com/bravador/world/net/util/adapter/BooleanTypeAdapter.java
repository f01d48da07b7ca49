/*
 * Reads "true" or true as true and "" as null; any other text gives false.
 */
package com.bravador.world.net.util.adapter;

public class BooleanTypeAdapter extends BlankAsNullAdapter<Boolean> {
    @Override
    Boolean parse(String s) {
        return Boolean.valueOf(s);
    }
}
