/*
 * Parses each response body with fastjson into the type Retrofit asked for, after reporting the
 * body size to the network performance tracker.
 */
package com.solvoza.assignation.sdk.http.core.converter;

import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Type type;

    JsonResponseBodyConverter(Type type) {
        this.type = type;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // Report the response size to the network performance tracker
        MANNetworkPerformanceHitBuilder manNetworkPerformanceHitBuilder =
                new MANNetworkPerformanceHitBuilder("http://stats.service.example", "POST");

        // contentLength() is -1 when the response declares no length, and that value is reported
        // as is.
        manNetworkPerformanceHitBuilder.hitRequestEndWithLoadBytes(value.contentLength());


        // string() reads the entire body into memory and closes it.
        return com.alibaba.fastjson.JSON.parseObject(value.string(), type);
    }
}
