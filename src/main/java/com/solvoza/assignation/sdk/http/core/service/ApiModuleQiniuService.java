package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.bean.response.GetQiniuResponse;
import com.solvoza.assignation.sdk.bean.response.UploadResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Upload bookkeeping: a token is fetched per type, then the stored key is reported with its type
 */
public interface ApiModuleQiniuService {

    @FormUrlEncoded
    @POST("qiniu/getQiniuToken")
    Observable<HttpResult<GetQiniuResponse>> getQiniuToken(@Field("type") String type);

    /**
     * Sends only the type and key fields and no file bytes
     */
    @FormUrlEncoded
    @POST("user/saveUpload")
    Observable<HttpResult<UploadResponse>> upload(@Field("type") String type,
                                                  @Field("key") String key);
}
