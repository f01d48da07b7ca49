/*
 * Wraps a list for chained map, first and join; map always builds a new list, so the wrapped list
 * itself is never changed.
 */
package com.bravador.world.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A few list operations in a chain, e.g. Linq.of(list).map(..).join("\n"). A null list counts as empty.
 */
public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        this.list = list;
    }

    public static <T> Linq<T> of(List<T> list) {
        // Null becomes an empty list, so map gives an empty result, first gives null and join
        // gives "".
        return new Linq<>(list == null ? new ArrayList<T>() : list);
    }

    public <R> Linq<R> map(Fn<T, R> fn) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(fn.apply(t));
        }
        return new Linq<>(result);
    }

    public T first() {
        return list.isEmpty() ? null : list.get(0);
    }

    public String join(String separator) {
        return TextUtils.join(separator, list);
    }

    public interface Fn<T, R> {
        R apply(T t);
    }
}
