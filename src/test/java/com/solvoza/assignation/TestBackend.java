package com.solvoza.assignation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.sdk.http.core.error.ApiException;

import io.reactivex.Observer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The backend stand-in for tests. Call {@link #start()} before the app's first request (in @Before):
 * it starts {@link BackendServer} on a free port once and points HttpApi at it (system property
 * api.base.url, read when HttpApi is first used) and Qiniu uploads at it (qiniu.upload.host). {@link #register} makes a member through HttpApi
 * as RegisterActivity does, {@link #signIn} stores a login in the app's Config as the app does after
 * register or login, so later requests (and screens) carry its token; {@link #call} sends one request
 * and waits for its answer. The server is kept per Robolectric sandbox, where HttpApi is a singleton too.
 */
public final class TestBackend {

    /** Sends one HttpApi request to the observer it is given. */
    public interface Request<T> {
        void send(Observer<T> observer);
    }

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Set again on each start: a sandbox of another graphics mode has its own server.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("qiniu.upload.host", "127.0.0.1:" + server.port());
        return server;
    }

    /** A new member with the given gender and age; the answer holds its id, password and token. */
    public static LoginResponse register(final int gender, final int age) {
        start();
        return call(new Request<LoginResponse>() {
            @Override
            public void send(Observer<LoginResponse> o) {
                HttpApi.getInstance().register(o, gender, age, 1360116, "Android", 116.4, 39.9, "北京", "北京", null, "test-device", null);
            }
        });
    }

    public static LoginResponse signIn(LoginResponse login) {
        AppConfigs.saveLoginResponse(login);
        return login;
    }

    public static LoginResponse registerAndSignIn(int gender, int age) {
        return signIn(register(gender, age));
    }

    /**
     * Sends the request through HttpObserver and HttpSubscriber, as a screen does, and runs the main
     * looper until the subscriber gets the data (returned) or an ApiException (thrown).
     */
    @SuppressWarnings("unchecked")
    public static <T> T call(Request<T> request) {
        final Object[] answer = new Object[1];
        request.send(new HttpObserver<>(new HttpSubscriber<T>() {
            @Override
            public void onNext(T data) {
                answer[0] = data;
            }

            @Override
            public void onError(ApiException e) {
                answer[0] = e;
            }
        }));
        if (!await(() -> answer[0] != null, 10000)) {
            throw new AssertionError("no answer from the backend stand-in");
        }
        if (answer[0] instanceof ApiException) {
            throw (ApiException) answer[0];
        }
        return (T) answer[0];
    }

    /** Runs the main looper in short steps, with real sleeps for background requests, until done or timed out. */
    public static boolean await(BooleanSupplier done, long maxMillis) {
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
