/*
 * Retrofit calls that report events: device activation with channel and platform, and a
 * parameterless report for the pay intercept.
 */
package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiModuleStatisticService {

    @FormUrlEncoded
    @POST("statistics/active")
    Observable<HttpResult<String>> activeStatistic(@Field("deviceId") String deviceId,
                                                   @Field("channel") int channel,
                                                   @Field("platform") String platform);

    /**
     * Carries no fields, so whatever identifies the caller travels in the client's headers.
     */
    @POST("statistics/payIntercept")
    Observable<HttpResult<String>> payIntercept();
}
