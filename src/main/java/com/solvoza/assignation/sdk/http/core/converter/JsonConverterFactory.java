/*
 * Retrofit converter factory backed by fastjson. Request bodies are serialised with the
 * SerializeConfig given at construction, and response bodies are parsed into the declared return
 * type.
 */
package com.solvoza.assignation.sdk.http.core.converter;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        // Uses fastjson's shared global config, so any serializer registered on it elsewhere also
        // shapes request bodies.
        return new JsonConverterFactory(SerializeConfig.getGlobalInstance());
    }

    private final SerializeConfig mapper;

    private JsonConverterFactory(SerializeConfig mapper) {
        if (mapper == null) throw new NullPointerException("mapper == null");
        this.mapper = mapper;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns a converter for any type and never null, so whenever this factory is asked it
        // takes every body type.
        return new JsonRequestBodyConverter<Object>(mapper);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter<Object>(type);
    }
}
