/*
 * A single Retrofit call that searches users by province and by age and height ranges, sent as
 * form fields.
 */
package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.bean.response.SearchUserResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiModuleSearchService {

    /**
     * The four bounds are primitive ints and are always sent; only province can be left out, by
     * passing null.
     */
    @FormUrlEncoded
    @POST("user/search")
    Observable<HttpResult<List<SearchUserResponse>>> search(@Field("province") String province,
                                                           @Field("ageMin") int ageMin,
                                                           @Field("ageMax") int ageMax,
                                                           @Field("heightMin") int heightMin,
                                                           @Field("heightMax") int heightMax);

}
