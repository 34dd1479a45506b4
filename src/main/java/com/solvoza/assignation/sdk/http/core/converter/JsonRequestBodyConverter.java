/*
 * Serialises any value to a fastjson string with the given config and wraps it as a UTF-8 JSON
 * request body.
 */
package com.solvoza.assignation.sdk.http.core.converter;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    private final SerializeConfig mapper;

    public JsonRequestBodyConverter(SerializeConfig mapper) {
        this.mapper = mapper;
    }

    @Override
    public RequestBody convert(T value) throws IOException {

        // The whole value is rendered into one in-memory string before the body is created.
        return RequestBody.create(mediaType, com.alibaba.fastjson.JSON.toJSONString(value, mapper));

    }
}
