/*
 * Retrofit calls for sign-up and login: fetching questions, logging in or registering with
 * location and push details, submitting answers, and the PK calls. Form calls send each @Field as
 * a URL-encoded pair, while the answer batch goes as a request body through the converter factory.
 */
package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.bean.request.BatchAnswer;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.PKUserResponse;
import com.solvoza.assignation.sdk.bean.response.QuestionResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiModuleLoginService {

    @POST("login/get5questions")
    Observable<HttpResult<List<QuestionResponse>>> listQuestions();

    /**
     * Retrofit omits a String field whose value is null, so a missing city or push id drops that
     * key rather than sending it empty; the two doubles are always sent.
     */
    @FormUrlEncoded
    @POST("login/login")
    Observable<HttpResult<LoginResponse>> login(@Field("id") String username,
                                                @Field("password") String password,
                                                @Field("longitude") double longitude,
                                                @Field("latitude") double latitude,
                                                @Field("provience") String provience,
                                                @Field("city") String city,
                                                @Field("miPushId") String miPushId,
                                                @Field("pkgName") String pkgName);

    /**
     * Registration sends no password, and it returns the same LoginResponse type as login, so
     * callers can treat both results alike.
     */
    @FormUrlEncoded
    @POST("login/register")
    Observable<HttpResult<LoginResponse>> register(@Field("gender") int gender,
                                                   @Field("age") int age,
                                                   @Field("channel") int channel,
                                                   @Field("platform") String platform,
                                                   @Field("longitude") double longitude,
                                                   @Field("latitude") double latitude,
                                                   @Field("provience") String provience,
                                                   @Field("city") String city,
                                                   @Field("miPushId") String miPushId,
                                                   @Field("deviceId") String deviceId,
                                                   @Field("pkgDate") String pkgDate,
                                                   @Field("wxAppId") String wxAppId,
                                                   @Field("pkgName") String pkgName);

    @POST("login/batchAnswer")
    Observable<HttpResult<String>> answerRegisterQuestion(@Body List<BatchAnswer> batchAnswers);


    /**
     * All chosen users go in one string field, and joining several ids into it is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST("login/answer/v2")
    Observable<HttpResult<String>> sayHelloDirectly(@Field("userIds") String userIds);

    @POST("login/getPK")
    Observable<HttpResult<List<PKUserResponse>>> listPkUsers();

    /**
     * The field key is id, even though the parameter is named userId.
     */
    @FormUrlEncoded
    @POST("login/commitPK")
    Observable<HttpResult<String>> commitPK(@Field("id") String userId);


}
