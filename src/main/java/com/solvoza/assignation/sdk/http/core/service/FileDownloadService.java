/*
 * GET calls to full URLs supplied at call time through @Url, each returning the raw response body
 * as a Retrofit Call rather than an Observable.
 */
package com.solvoza.assignation.sdk.http.core.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FileDownloadService {

    @GET
    Call<ResponseBody> getPayResponseBody(@Url String url);

    @GET
    Call<ResponseBody> download(@Url String url);
}
