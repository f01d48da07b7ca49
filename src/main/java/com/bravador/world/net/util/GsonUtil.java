/*
 * Builds a configured Gson and wraps it in static helpers that turn objects into JSON text and
 * parse JSON back into objects. Each helper calls gson() for a fresh instance, so no Gson state is
 * shared between calls.
 */
package com.bravador.world.net.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravador.world.net.util.adapter.BooleanTypeAdapter;
import com.bravador.world.net.util.adapter.DoubleTypeAdapter;
import com.bravador.world.net.util.adapter.IntegerTypeAdapter;
import com.bravador.world.net.util.adapter.LongTypeAdapter;

import java.lang.reflect.Type;

public class GsonUtil {
    /**
     * 初始化Gson
     *
     * @return Gson
     */
    public static Gson gson() {
        // Nulls are written as JSON null rather than dropped, and each adapter is registered for
        // both the boxed and the primitive type because Gson matches registered types exactly.
        Gson gson = new GsonBuilder().serializeNulls()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson;
    }

    /**
     * 把object转换成json字符串
     *
     * @param object
     */
    public static String toJson(Object object) {
        Gson gson = gson();
        return gson.toJson(object);
    }

    /**
     * 将json字符串转换成T对象
     *
     * @param json  String
     * @param clazz Class<T>
     * @return Object
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * Takes a Type so that generic targets, such as a List of a model class, can be parsed, which
     * a Class argument cannot express.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        Gson gson = gson();
        return gson.fromJson(json, typeOfT);
    }
}
