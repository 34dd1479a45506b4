/*
 * Retrofit calls for messaging: paged session lists, sending, session details, unread polling,
 * incoming calls, quick answers, red packets, payment info and call setup. Each returns an
 * Observable of an HttpResult envelope.
 */
package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.bean.response.GetPayInfoResponse;
import com.solvoza.assignation.sdk.bean.response.GuessLikeResponse;
import com.solvoza.assignation.sdk.bean.response.MakeCallResponse;
import com.solvoza.assignation.sdk.bean.response.MessagePollingResponse;
import com.solvoza.assignation.sdk.bean.response.PollingUnReadCountResponse;
import com.solvoza.assignation.sdk.bean.response.RingerCallResponse;
import com.solvoza.assignation.sdk.bean.response.SendMessageResponse;
import com.solvoza.assignation.sdk.bean.response.SessionDetailResponse;
import com.solvoza.assignation.sdk.bean.response.SessionPageResponseV2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiModuleMessageService {

    /**
     * Both paging values are primitive ints, so each request always carries them.
     */
    @FormUrlEncoded
    @POST("msg/getMsgPageV2")
    Observable<HttpResult<SessionPageResponseV2>> listSession(@Field("pageSize") int pageSize,
                                                              @Field("pageNumber") int pageNumber);

    /**
     * isSMS is a primitive boolean and is always sent, as true or false.
     */
    @FormUrlEncoded
    @POST("msg/sendMsg")
    Observable<HttpResult<SendMessageResponse>> sendMessage(@Field("sessionId") String sessionId,
                                                            @Field("content") String content,
                                                            @Field("isSMS") boolean isSMS);

    @FormUrlEncoded
    @POST("msg/getSessionDetails/v2")
    Observable<HttpResult<SessionDetailResponse>> getSessionDetail(@Field("sessionId") String sessionId);

    /**
     * A parameterless POST with an empty body. Each subscription fetches the state once, so
     * polling means subscribing again.
     */
    @POST("msg/unreadList")
    Observable<HttpResult<List<MessagePollingResponse>>> messagePolling();

    @POST("msg/getUnread")
    Observable<HttpResult<PollingUnReadCountResponse>> pollingUnReadCount();

    @POST("msg/getVideoCall")
    Observable<HttpResult<RingerCallResponse>> ringerCall();

    /**
     * sid and answerId are strings, and either one is dropped from the form if it is null.
     */
    @FormUrlEncoded
    @POST("msg/answerQA")
    Observable<HttpResult<String>> answerQA(@Field("sid") String sid,
                                            @Field("answerId") String answerId);

    @FormUrlEncoded
    @POST("msg/openRed")
    Observable<HttpResult<String>> openRedPacket(@Field("sessionId") String sessionId);

    @POST("msg/getInterceptInfo")
    Observable<HttpResult<GetPayInfoResponse>> getPayInfo();


    /**
     * This call uses a user/ path although it sits with the message calls, and the base URL
     * resolves it the same way.
     */
    @POST("user/guessLikes")
    Observable<HttpResult<List<GuessLikeResponse>>> guessLikes();

    @FormUrlEncoded
    @POST("msg/makeCall")
    Observable<HttpResult<MakeCallResponse>> makeCall(@Field("id") String userId);
}
