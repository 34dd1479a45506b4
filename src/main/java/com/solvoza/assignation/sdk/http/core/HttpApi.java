/*
 * Puts seven Retrofit service interfaces behind one singleton and exposes each endpoint as a
 * method that takes an RxJava Observer and returns a DisposableObserver. Every endpoint method
 * maps the service Observable through HttpResultFunction. It then hands that Observable to
 * subscribe, which runs the request on the io scheduler and delivers events on the Android main
 * thread through a DelegatingObserver that forwards them to the caller's observer. All services
 * share one Retrofit instance with a JSON converter and the RxJava2 call adapter, built in the
 * private constructor and kept in static fields. Callers stop delivery by disposing the returned
 * object. qiniuConfiguration is static and does not need the singleton.
 */
package com.solvoza.assignation.sdk.http.core;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.solvoza.assignation.sdk.bean.request.BatchAnswer;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.bean.response.FateResponse;
import com.solvoza.assignation.sdk.bean.response.GetPayInfoResponse;
import com.solvoza.assignation.sdk.bean.response.GetQiniuResponse;
import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.bean.response.IsSVipResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.MakeCallResponse;
import com.solvoza.assignation.sdk.bean.response.MessagePollingResponse;
import com.solvoza.assignation.sdk.bean.response.ModifyPasswordResponse;
import com.solvoza.assignation.sdk.bean.response.PKUserResponse;
import com.solvoza.assignation.sdk.bean.response.PollingUnReadCountResponse;
import com.solvoza.assignation.sdk.bean.response.QuestionResponse;
import com.solvoza.assignation.sdk.bean.response.RingerCallResponse;
import com.solvoza.assignation.sdk.bean.response.SearchUserResponse;
import com.solvoza.assignation.sdk.bean.response.SendMessageResponse;
import com.solvoza.assignation.sdk.bean.response.SessionDetailResponse;
import com.solvoza.assignation.sdk.bean.response.SessionPageResponseV2;
import com.solvoza.assignation.sdk.bean.response.SuggestUserResponse;
import com.solvoza.assignation.sdk.bean.response.TantanResponse;
import com.solvoza.assignation.sdk.bean.response.UpdateInfoResponse;
import com.solvoza.assignation.sdk.bean.response.UploadResponse;
import com.solvoza.assignation.sdk.bean.response.UserDetailResponse;
import com.solvoza.assignation.sdk.bean.response.VipInfoResponse;
import com.solvoza.assignation.sdk.bean.response.entity.FollowUserEntity;
import com.solvoza.assignation.sdk.http.core.client.HttpClientFactory;
import com.solvoza.assignation.sdk.http.core.converter.JsonConverterFactory;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleFateService;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleLoginService;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleMessageService;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleQiniuService;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleSearchService;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleStatisticService;
import com.solvoza.assignation.sdk.http.core.service.ApiModuleUserService;
import com.solvoza.assignation.sdk.http.core.transform.HttpResultFunction;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class HttpApi {

    /**
     * Static fields assigned only by the constructor; if building Retrofit throws, the catch just
     * logs and every service stays null.
     */
    private static ApiModuleSearchService searchService;
    private static ApiModuleLoginService loginService;
    private static ApiModuleUserService userService;
    private static ApiModuleQiniuService qiniuService;
    private static ApiModuleMessageService messageService;
    private static ApiModuleFateService fateService;
    private static ApiModuleStatisticService statisticService;

    /**
     * Lets service methods return Observable. As a static initializer it runs when HttpApi is
     * initialized, before the constructor reads it.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();

    /**
     * Holder idiom: ApiHolder is loaded on the first call, so the singleton and its services are
     * created lazily and thread-safely by class initialization.
     */
    public static HttpApi getInstance() {
        return ApiHolder.instance;
    }

    private HttpApi() {
        try {
            // Uses the same api.base.url property and fallback as the file downloader. The
            // converter turns JSON bodies into the response beans, and the call adapter wraps
            // calls in Observables.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(new HttpClientFactory().createClient())
                    .baseUrl(System.getProperty("api.base.url", "http://api.example"))
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(callAdapterFactory)
                    .build();
            userService = retrofit.create(ApiModuleUserService.class);
            fateService = retrofit.create(ApiModuleFateService.class);
            loginService = retrofit.create(ApiModuleLoginService.class);
            messageService = retrofit.create(ApiModuleMessageService.class);
            qiniuService = retrofit.create(ApiModuleQiniuService.class);
            searchService = retrofit.create(ApiModuleSearchService.class);
            statisticService = retrofit.create(ApiModuleStatisticService.class);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Qiniu upload settings: system property qiniu.upload.host (host:port) fixes the upload host,
     * else the SDK finds it.
     */
    public static Configuration qiniuConfiguration() {
        String host = System.getProperty("qiniu.upload.host");
        // The host string is passed as given, as the only entry of a one-element array; nothing
        // checks its host:port form.
        return new Configuration.Builder().zone(host == null ? null : new FixedZone(new String[]{host})).build();
    }

    /**
     * subscribeOn(io) makes the network call off the main thread, and unsubscribeOn(io) runs
     * disposal work there too. observeOn(mainThread) delivers onNext, onError and onComplete on
     * the main thread, so observers may touch views. subscribeWith returns the wrapper, so callers
     * get a Disposable even when their Observer is not one.
     */
    private <T> DisposableObserver<T> subscribe(Observer<T> observer, Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DelegatingObserver<>(observer));
    }

    /**
     * An inner class, so each instance holds a reference to the HttpApi singleton. Only onNext,
     * onError and onComplete are forwarded; the caller's onSubscribe is never invoked, and the
     * Disposable stays with this wrapper.
     */
    private class DelegatingObserver<T> extends DisposableObserver<T> {

        private Observer<T> observer;

        DelegatingObserver(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onNext(T t) {
            observer.onNext(t);
        }
    }

    /**
     * Like every endpoint below, this maps the service Observable through HttpResultFunction
     * before subscribing, so the observer receives the mapped value type, here a list of
     * questions.
     */
    public DisposableObserver<List<QuestionResponse>> getQuestions(Observer<List<QuestionResponse>> observer) {
        return subscribe(observer,
                loginService.listQuestions()
                        .map(new HttpResultFunction<>()));
    }

    /**
     * pageSize and pageNumber go to the service unchanged; nothing here checks their range.
     */
    public DisposableObserver<SessionPageResponseV2> listSessions(Observer<SessionPageResponseV2> observer, int pageSize, int pageNumber) {
        return subscribe(observer,
                messageService.listSession(pageSize, pageNumber)
                        .map(new HttpResultFunction<>()));
    }

    /**
     * Forwards the caller's eleven values, adds a fixed string literal after deviceId and the same
     * package-style literal that login sends as the last argument. The call is positional and
     * several neighbours share a type, so reordering parameters would still compile while sending
     * the wrong fields.
     */
    public DisposableObserver<LoginResponse> register(Observer<LoginResponse> observer, int gender, int age, int channel, String platform, double longitude, double latitude, String province, String city, String miPushId, String deviceId, String wxAppId) {
        return subscribe(observer,
                loginService.register(gender, age, channel, platform, longitude, latitude, province, city, miPushId, deviceId, "20180820", wxAppId, "com.example.app")
                        .map(new HttpResultFunction<>()));
    }

    /**
     * Its static field is initialized only when getInstance first touches this class.
     */
    private static class ApiHolder {
        private final static HttpApi instance = new HttpApi();
    }

    /**
     * The type string is passed through to the token request; how the token is used is up to the
     * caller.
     */
    public DisposableObserver<GetQiniuResponse> getQiniuToken(Observer<GetQiniuResponse> observer, String type) {
        return subscribe(observer, qiniuService.getQiniuToken(type).map(new HttpResultFunction<>()));
    }

    /**
     * The bounds are primitive ints, so a value is always sent; unlike
     * configAdvertiseFriendCondition, the caller cannot pass null here.
     */
    public DisposableObserver<List<SearchUserResponse>> search(Observer<List<SearchUserResponse>> observer,
                                                         String province,
                                                         int ageMin,
                                                         int ageMax,
                                                         int heightMin,
                                                         int heightMax) {
        return subscribe(observer, searchService.search(province, ageMin, ageMax, heightMin, heightMax)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Uses the statistic service; the result type is a plain String.
     */
    public DisposableObserver<String> activeStatistic(Observer<String> observer,
                                                               String deviceId,
                                                               int channel,
                                                               String platform) {
        return subscribe(observer, statisticService.activeStatistic(deviceId, channel, platform)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Boxed Integer parameters accept null, unlike the int bounds in search; all seven values go
     * on to the service in the same order.
     */
    public DisposableObserver<String> configAdvertiseFriendCondition(Observer<String> observer,
                                                                     String taProvinceId,
                                                                     Integer taAgeMin,
                                                                     Integer taAgeMax,
                                                                     Integer taHeightMin,
                                                                     Integer taHeightMax,
                                                                     Integer taLowerEducationId,
                                                                     Integer taLowerSalaryId) {
        return subscribe(observer, userService.configAdvertiseFriendCondition(taProvinceId, taAgeMin, taAgeMax, taHeightMin, taHeightMax, taLowerEducationId, taLowerSalaryId)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Uses the same Qiniu service as getQiniuToken; type and key are forwarded unchanged.
     */
    public DisposableObserver<UploadResponse> upload(Observer<UploadResponse> observer, String type, String key) {
        return subscribe(observer, qiniuService.upload(type, key).map(new HttpResultFunction<>()));
    }

    /**
     * Appends the same fixed package-style literal that register sends, after miPushId.
     */
    public DisposableObserver<LoginResponse> login(Observer<LoginResponse> observer,
                                                   String account,
                                                   String password,
                                                   double longitude,
                                                   double latitude,
                                                   String province,
                                                   String city,
                                                   String miPushId) {
        return subscribe(observer, loginService.login(account, password, longitude, latitude, province, city, miPushId, "com.example.app")
                .map(new HttpResultFunction<>()));
    }

    /**
     * Fourteen values are forwarded positionally. Most are Integer and may be null, so reordering
     * the arguments compiles and silently swaps fields.
     */
    public DisposableObserver<LoginResponse> updateProfileStepThree(Observer<LoginResponse> observer,
                                                  String nativeProvince,
                                                  String nativeCity,
                                                  String cityCode,
                                                  Integer educationId,
                                                  Integer professionId,
                                                  Integer salaryId,
                                                  Integer charmId,
                                                  Integer marryId,
                                                  Integer haveHouseId,
                                                  Integer willDistanceLove,
                                                  Integer typeOfLikeId,
                                                  Integer willIntimateBehaviorId,
                                                  Integer willLiveParentId,
                                                  Integer willHaveBabyId) {
        return subscribe(observer, userService.updateProfileStepThree(nativeProvince,
                nativeCity,
                cityCode,
                educationId,
                professionId,
                salaryId,
                charmId,
                marryId,
                haveHouseId,
                willDistanceLove,
                typeOfLikeId,
                willIntimateBehaviorId,
                willLiveParentId,
                willHaveBabyId)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Nine profile values are forwarded in order; weight and height are boxed and may be null.
     */
    public DisposableObserver<LoginResponse> updateProfileStepOne(Observer<LoginResponse> observer, String nickname, String birth, String province, String city, String area, Integer userWeight, Integer userHeight, String blood, String countryCode) {
        return subscribe(observer, userService.updateProfileStepOne(nickname, birth, province, city, area, userWeight, userHeight, blood, countryCode)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Calls the three-argument greeting overload with isSMS; greeting below calls the two-argument
     * overload of the same service method.
     */
    public DisposableObserver<SendMessageResponse> greetingMessage(Observer<SendMessageResponse> observer, String userId, String source, boolean isSMS) {
        return subscribe(observer, userService.greeting(userId, source, isSMS)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Sends the whole answer list in one request through the login service.
     */
    public DisposableObserver<String> answerRegisterQuestion(Observer<String> observer, List<BatchAnswer> answerList) {
        return subscribe(observer, loginService.answerRegisterQuestion(answerList)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Both lists are forwarded as given to the second profile step.
     */
    public DisposableObserver<LoginResponse> updateProfileStepTwo(Observer<LoginResponse> observer, List<Integer> hobbies, List<Integer> characters) {
        return subscribe(observer, userService.updateProfileStepTwo(hobbies, characters)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<IsSVipResponse> isSVip(Observer<IsSVipResponse> observer) {
        return subscribe(observer, userService.isSVip()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<UserDetailResponse> findUserDetail(Observer<UserDetailResponse> observer, String userId) {
        return subscribe(observer, userService.findUserDetail(userId)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<String> getSmsCaptcha(Observer<String> observer, String phone, String appName) {
        return subscribe(observer, userService.getSmsCaptcha(phone, appName)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<SendMessageResponse> sendMessage(Observer<SendMessageResponse> observer,
                                                               String sessionId,
                                                               String content,
                                                               boolean isSMS) {
        return subscribe(observer,
                messageService.sendMessage(sessionId, content, isSMS)
                        .map(new HttpResultFunction<>()));
    }

    /**
     * Sends every id in one batch request rather than one greeting per user.
     */
    public DisposableObserver<String> batchGreeting(Observer<String> observer, List<String> userIds) {
        return subscribe(observer,
                userService.batchGreeting(userIds)
                        .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<List<FollowUserEntity>> listFollows(Observer<List<FollowUserEntity>> observer) {
        return subscribe(observer, userService.listFollows()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Forwards userId to the service method followOrCancleUser, whose name is spelled as it
     * stands.
     */
    public DisposableObserver<String> followOrCancelUser(Observer<String> observer, String userId) {
        return subscribe(observer, userService.followOrCancleUser(userId)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<String> bindPhone(Observer<String> observer, String phone, String verifyCode) {
        return subscribe(observer, userService.bindPhone(phone, verifyCode)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<SuggestUserResponse> getSuggestUser(Observer<SuggestUserResponse> observer) {
        return subscribe(observer, userService.getSuggestUser()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Routed through the login service, not the user service.
     */
    public DisposableObserver<String> commitPk(Observer<String> observer, String userId) {
        return subscribe(observer, loginService.commitPK(userId)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<ModifyPasswordResponse> modifyPassword(Observer<ModifyPasswordResponse> observer, String oldPassword, String newPassword) {
        return subscribe(observer, userService.modifyPassword(oldPassword, newPassword)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<VipInfoResponse> getVipInfo(Observer<VipInfoResponse> observer) {
        return subscribe(observer, userService.getVipInfo()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Goes through the message service and yields a MakeCallResponse.
     */
    public DisposableObserver<MakeCallResponse> makeCall(Observer<MakeCallResponse> observer, String userId) {
        return subscribe(observer, messageService.makeCall(userId)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Two-argument overload of the user service greeting method, with no isSMS flag.
     */
    public DisposableObserver<String> greeting(Observer<String> observer, String userId, String source) {
        return subscribe(observer, userService.greeting(userId, source)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<LoginResponse> getLoginInfo(Observer<LoginResponse> observer) {
        return subscribe(observer, userService.getLoginInfo()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<SessionDetailResponse> getSessionDetail(Observer<SessionDetailResponse> observer, String sessionId) {
        return subscribe(observer, messageService.getSessionDetail(sessionId)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Both sessionId and type are passed unchanged to the user service.
     */
    public DisposableObserver<String> videoCall(Observer<String> observer, String sessionId, String type) {
        return subscribe(observer, userService.videoCall(sessionId, type)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<UserDetailResponse> randomUser(Observer<UserDetailResponse> observer) {
        return subscribe(observer, userService.randomUser()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<String> openRedPacket(Observer<String> observer, String sessionId) {
        return subscribe(observer, messageService.openRedPacket(sessionId)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<String> answerQa(Observer<String> observer, String sessionId, String answerId) {
        return subscribe(observer, messageService.answerQA(sessionId, answerId)
                .map(new HttpResultFunction<>()));
    }

    /**
     * Passes a fixed integer and a fixed string; getVideoOnlineInfo sends the same integer, so the
     * two literals appear in two places.
     */
    public DisposableObserver<UpdateInfoResponse> updateInfo(Observer<UpdateInfoResponse> observer) {
        return subscribe(observer, userService.update(1360116, "3.3.4")
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<String> getContactPhone(Observer<String> observer) {
        return subscribe(observer, userService.getContactPhone()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Sends the same fixed integer as updateInfo.
     */
    public DisposableObserver<GetVideoOnlineInfoResponse> getVideoOnlineInfo(Observer<GetVideoOnlineInfoResponse> observer) {
        return subscribe(observer, userService.getVideoOnlineInfo(1360116)
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<List<PKUserResponse>> listPkUsers(Observer<List<PKUserResponse>> observer) {
        return subscribe(observer, loginService.listPkUsers()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Each call makes one request; any repeated polling must come from the caller.
     */
    public DisposableObserver<List<MessagePollingResponse>> messagePolling(Observer<List<MessagePollingResponse>> observer) {
        return subscribe(observer, messageService.messagePolling()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<RingerCallResponse> ringerCall(Observer<RingerCallResponse> observer) {
        return subscribe(observer, messageService.ringerCall()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<GetPayInfoResponse> getPayInfo(Observer<GetPayInfoResponse> observer) {
        return subscribe(observer, messageService.getPayInfo()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Like messagePolling, this makes a single request per call.
     */
    public DisposableObserver<PollingUnReadCountResponse> pollingUnreadCount(Observer<PollingUnReadCountResponse> observer) {
        return subscribe(observer, messageService.pollingUnReadCount()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Uses the statistic service and takes no arguments.
     */
    public DisposableObserver<String> payIntercept(Observer<String> observer) {
        return subscribe(observer, statisticService.payIntercept()
                .map(new HttpResultFunction<>()));
    }

    /**
     * Uses the fate service, as do listFate and listTantan below.
     */
    public DisposableObserver<List<FateNearByResponse>> listFateNearby(Observer<List<FateNearByResponse>> observer) {
        return subscribe(observer, fateService.listFateNearby()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<FateResponse> listFate(Observer<FateResponse> observer) {
        return subscribe(observer, fateService.listFate()
                .map(new HttpResultFunction<>()));
    }

    public DisposableObserver<List<TantanResponse>> listTantan(Observer<List<TantanResponse>> observer) {
        return subscribe(observer, fateService.listTantan()
                .map(new HttpResultFunction<>()));
    }
}
