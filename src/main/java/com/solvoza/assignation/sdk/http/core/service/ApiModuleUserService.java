/*
 * Retrofit calls for the signed-in user's account and for other users: profile data, captcha and
 * password, the three-step profile setup, user details and greetings, follows, VIP and admin
 * messages, search conditions and location. All but isSVip are POSTs; form calls send each @Field
 * as a URL-encoded pair, and every result is wrapped in an HttpResult envelope.
 */
package com.solvoza.assignation.sdk.http.core.service;

import com.solvoza.assignation.sdk.bean.common.HttpResult;
import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.bean.response.IsSVipResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.Message;
import com.solvoza.assignation.sdk.bean.response.ModifyPasswordResponse;
import com.solvoza.assignation.sdk.bean.response.SendMessageResponse;
import com.solvoza.assignation.sdk.bean.response.SuggestUserResponse;
import com.solvoza.assignation.sdk.bean.response.UpdateInfoResponse;
import com.solvoza.assignation.sdk.bean.response.UserDetailResponse;
import com.solvoza.assignation.sdk.bean.response.VipInfoResponse;
import com.solvoza.assignation.sdk.bean.response.entity.FollowUserEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiModuleUserService {

    /**
     * Answers with the same LoginResponse type as login and register.
     */
    @POST("user/getMyInfo")
    Observable<HttpResult<LoginResponse>> getLoginInfo();

    @FormUrlEncoded
    @POST("user/getSmsCode")
    Observable<HttpResult<String>> getSmsCaptcha(@Field("phoneNum") String phone,
                                                 @Field("appName") String appName);

    @FormUrlEncoded
    @POST("user/changePwd")
    Observable<HttpResult<ModifyPasswordResponse>> modifyPassword(@Field("oldPwd") String oldPwd,
                                                                  @Field("newPwd") String newPwd);

    /**
     * userWeight and userHeight are boxed Integers, so a null one is left out of the form and the
     * step can be sent without it; the String fields are also dropped when null.
     */
    @FormUrlEncoded
    @POST("user/updateProfileStep1/v2")
    Observable<HttpResult<LoginResponse>> updateProfileStepOne(@Field("nickname") String nickname,
                                                               @Field("birth") String birth,
                                                               @Field("province") String province,
                                                               @Field("city") String city,
                                                               @Field("area") String area,
                                                               @Field("userWeight") Integer userWeight,
                                                               @Field("userHeight") Integer userHeight,
                                                               @Field("blood") String blood,
                                                               @Field("countryCode") String countryCode);

    /**
     * Each list is sent as repeated pairs, one hobbies or characters key per element, and an empty
     * list sends no pair at all for that key.
     */
    @FormUrlEncoded
    @POST("user/updateProfileStep2")
    Observable<HttpResult<LoginResponse>> updateProfileStepTwo(@Field("hobbies") List<Integer> hobbies,
                                                               @Field("characters") List<Integer> characters);

    /**
     * Every id here is a primitive int, so all eleven are always sent; only the three String
     * fields can be omitted by passing null.
     */
    @FormUrlEncoded
    @POST("user/updateProfileStep3/v2")
    Observable<HttpResult<LoginResponse>> updateProfileStepThree(@Field("nativeProvince") String nativeProvince,
                                                                 @Field("nativeCity") String nativeCity,
                                                                 @Field("cityCode") String cityCode,
                                                                 @Field("educationId") int educationId,
                                                                 @Field("professionId") int professionId,
                                                                 @Field("salaryId") int salaryId,
                                                                 @Field("charmId") int charmId,
                                                                 @Field("marryId") int marryId,
                                                                 @Field("haveHouseId") int haveHouseId,
                                                                 @Field("willDistanceLove") int willDistanceLove,
                                                                 @Field("typeOfLikeId") int typeOfLikeId,
                                                                 @Field("willIntimateBehaviorId") int willIntimateBehaviorId,
                                                                 @Field("willLiveParentId") int willLiveParentId,
                                                                 @Field("willHaveBabyId") int willHaveBabyId);

    /**
     * Sits under the login/ path even though it is declared here.
     */
    @FormUrlEncoded
    @POST("login/getZhiboUrl")
    Observable<HttpResult<GetVideoOnlineInfoResponse>> getVideoOnlineInfo(@Field("channel") int channel);

    /**
     * Takes no arguments, and each subscription sends a fresh request.
     */
    @POST("user/nextUserDetail")
    Observable<HttpResult<UserDetailResponse>> randomUser();

    @FormUrlEncoded
    @POST("user/userDetail")
    Observable<HttpResult<UserDetailResponse>> findUserDetail(@Field("id") String uid);

    /**
     * Both greeting methods post to the same path; this one expects a plain string result.
     */
    @FormUrlEncoded
    @POST("user/greeting")
    Observable<HttpResult<String>> greeting(@Field("id") String uid,
                                            @Field("source") String source);


    /**
     * This overload adds isSMS and reads the answer as a SendMessageResponse. A null isSMS is left
     * out, which makes the form match the two-field greeting.
     */
    @FormUrlEncoded
    @POST("user/greeting")
    Observable<HttpResult<SendMessageResponse>> greeting(@Field("id") String id,
                                                         @Field("source") String source,
                                                         @Field("isSMS") Boolean isSMS);

    /**
     * Each id becomes its own ids pair, so sending three ids yields three ids keys in the body.
     */
    @FormUrlEncoded
    @POST("user/batchGreeting")
    Observable<HttpResult<String>> batchGreeting(@Field("ids") List<String> listIds);

    @POST("user/getAdminMsg")
    Observable<HttpResult<List<Message>>> listAdminMessage();

    @POST("user/getCustomerServicePhone")
    Observable<HttpResult<String>> getContactPhone();

    @POST("user/getFollows")
    Observable<HttpResult<List<FollowUserEntity>>> listFollows();

    @POST("user/getVipInfo")
    Observable<HttpResult<VipInfoResponse>> getVipInfo();

    /**
     * This path has no user/ prefix, so it resolves directly against the base URL. The version
     * field is sent in the form, apart from the version header HttpClientFactory adds.
     */
    @FormUrlEncoded
    @POST("updateInfo")
    Observable<HttpResult<UpdateInfoResponse>> update(@Field("channel") int channel,
                                                      @Field("version") String version);

    @FormUrlEncoded
    @POST("user/bindPhoneNum")
    Observable<HttpResult<String>> bindPhone(@Field("phoneNum") String phoneNum,
                                             @Field("code") String code);

    /**
     * One call covers both actions, and the request carries only the user id, so the caller does
     * not pick which action happens.
     */
    @FormUrlEncoded
    @POST("user/followOrCancleUser")
    Observable<HttpResult<String>> followOrCancleUser(@Field("id") String uid);

    /**
     * All six bounds are boxed Integers, so any left null is dropped from the form, letting a
     * caller set only the conditions it has.
     */
    @FormUrlEncoded
    @POST("user/saveCondition/v2")
    Observable<HttpResult<String>> configAdvertiseFriendCondition(@Field("taProvinceId") String taProvinceId,
                                                                  @Field("taAgeMin") Integer taAgeMin,
                                                                  @Field("taAgeMax") Integer taAgeMax,
                                                                  @Field("taHeightMin") Integer taHeightMin,
                                                                  @Field("taHeightMax") Integer taHeightMax,
                                                                  @Field("taLowerEducationId") Integer taLowerEducationId,
                                                                  @Field("taLowerSalaryId") Integer taLowerSalaryId);

    @FormUrlEncoded
    @POST("user/updateLocation")
    Observable<HttpResult<String>> updateLocation(@Field("provience") String provience,
                                                  @Field("city") String city);

    /**
     * The only GET here: it has no body and no fields, unlike the parameterless POSTs around it.
     */
    @GET("msg/checkSvip")
    Observable<HttpResult<IsSVipResponse>> isSVip();

    @POST("user/getSuggestUser")
    Observable<HttpResult<SuggestUserResponse>> getSuggestUser();

    /**
     * type is a free string, and its allowed values are not fixed in this interface.
     */
    @FormUrlEncoded
    @POST("msg/call")
    Observable<HttpResult<String>> videoCall(@Field("sessionId") String sessionId,
                                             @Field("type") String type);

}
