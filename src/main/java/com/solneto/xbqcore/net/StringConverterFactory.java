package com.solneto.xbqcore.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a String response body as plain text (Gson would expect a JSON string), and writes
 * collection or map form fields as JSON text.
 */
public class StringConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    /**
     * Returning null hands every non-String body to the next factory, so the order of factories on
     * the Retrofit builder decides which one parses it.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        // Collections and maps become JSON text, e.g. ["a","b"]; any other type gets Retrofit's
        // default toString().
        if (Collection.class.isAssignableFrom(rawType) || Map.class.isAssignableFrom(rawType)) {
            return gson::toJson;
        }
        return null;
    }
}
