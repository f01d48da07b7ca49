package com.bravador.world.net.util.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Base of the boxed/primitive adapters: null and "" read as null (a primitive field then keeps its default),
 * numbers and booleans may also come as strings.
 */
abstract class BlankAsNullAdapter<T> extends TypeAdapter<T> {

    abstract T parse(String s);

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            out.value((Number) value);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
        return s.isEmpty() ? null : parse(s);
    }
}
