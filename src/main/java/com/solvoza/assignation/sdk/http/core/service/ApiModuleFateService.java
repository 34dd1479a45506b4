/*
 * Retrofit calls for the fate feature: three parameterless POSTs, each answered by an HttpResult
 * envelope holding one object or a list, and each sent only when the returned Observable is
 * subscribed.
 */
package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.bean.response.FateResponse;
import com.solvoza.assignation.sdk.bean.response.TantanResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface ApiModuleFateService {

    @POST("yuanfen/getYuanfen/v2")
    Observable<HttpResult<FateResponse>> listFate();

    @POST("yuanfen/getNearbyList")
    Observable<HttpResult<List<FateNearByResponse>>> listFateNearby();

    @POST("yuanfen/getYuanfen/tantan")
    Observable<HttpResult<List<TantanResponse>>> listTantan();
}
