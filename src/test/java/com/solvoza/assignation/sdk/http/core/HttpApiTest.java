/*
 * Drives HttpApi calls through TestBackend against a local backend server and checks what reaches
 * the subscriber. It covers the login id and a fresh token, the code and message of a failed
 * login, a post on RxBus tag 401 when a token has been replaced, and the session list and unread
 * count after a greeting. setUp starts the backend before each test, and tearDown unregisters this
 * instance, which only the token test registers. Two tests make no HttpApi call: one feeds a
 * socket timeout straight into HttpObserver, and the other checks FileDownloader's callback for a
 * missing file and a closed port.
 */
package com.solvoza.assignation.sdk.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.PollingUnReadCountResponse;
import com.solvoza.assignation.sdk.bean.response.SessionPageResponseV2;
import com.solvoza.assignation.sdk.bean.response.SessionResponse;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.sdk.http.core.error.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/** HttpApi against the backend stand-in: the token header, the envelope codes, failures and a greeting between two members; FileDownloader's failures. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    /**
     * Last message posted on tag 401; it stays null unless the test has registered this instance
     * on RxBus.
     */
    private String tokenInvalid;

    @Subscribe(tag = 401)
    private void onTokenInvalid(String message) {
        tokenInvalid = message;
    }

    @Before
    public void setUp() {
        // The download test calls start a second time only to read the server's port.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Undoes the token test's register(this), so later posts on tag 401 reach no stale test
        // instance.
        RxBus.getInstance().unRegister(this);
    }

    /**
     * Logs in synchronously: TestBackend.call passes an observer to HttpApi.login and returns what
     * reaches onNext, or throws the ApiException that reaches onError, as the wrong-password test
     * relies on.
     */
    private static LoginResponse login(final String id, final String password) {
        return TestBackend.call(o -> HttpApi.getInstance().login(o, id, password, 116.4, 39.9, "北京", "北京", null));
    }

    @Test
    public void registerThenLogInWithTheReturnedIdAndPasswordAndTheTokenIsSent() {
        LoginResponse registered = TestBackend.register(1, 25);
        // signIn takes this second login's result, which makes it the session that getLoginInfo
        // below is checked against.
        LoginResponse login = TestBackend.signIn(login(registered.getId(), registered.getPassword()));

        assertEquals(registered.getId(), login.getId());
        // Each login gets a new token, so the token from registering must differ from this one.
        assertNotEquals(registered.getToken(), login.getToken());
        assertEquals(login.getId(), TestBackend.<LoginResponse>call(HttpApi.getInstance()::getLoginInfo).getId());
    }

    @Test
    public void wrongPasswordReachesOnErrorWithTheStandInsCode() throws Exception {
        LoginResponse registered = TestBackend.register(2, 23);
        try {
            // Appending a digit guarantees the password differs from the registered one.
            login(registered.getId(), registered.getPassword() + "9");
            fail("a wrong password must fail");
        } catch (ApiException e) {
            // Reads ApiException's private code field by reflection and expects 1001 together with
            // the backend's message.
            Field code = ApiException.class.getDeclaredField("code");
            code.setAccessible(true);
            assertEquals(1001, code.getInt(e));
            assertEquals("账号或密码错误", e.getMessage());
        }
    }

    @Test
    public void tokenReplacedByALaterLoginPosts401OnTheBusAndFailsTheCall() {
        // Registering first lets the 401 post from the failing call land in tokenInvalid.
        RxBus.getInstance().register(this);
        LoginResponse registered = TestBackend.register(1, 30);
        login(registered.getId(), registered.getPassword());
        // Logging in again issued a new token, and signIn then puts back the registration's
        // earlier token, which that login replaced.
        TestBackend.signIn(registered);

        try {
            TestBackend.<LoginResponse>call(HttpApi.getInstance()::getLoginInfo);
            fail("an unknown token must not reach onNext");
        } catch (ApiException e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
        // Read right after the call without waiting, so the post must already have been delivered.
        assertEquals("登录已失效，请重新登录", tokenInvalid);
    }

    @Test
    public void aFailureWithoutAServerAnswerReachesOnErrorWithItsMessage() {
        // One-element array lets the anonymous subscriber hand back a value the test reads
        // afterwards.
        String[] failed = new String[1];
        new HttpObserver<>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {
            }

            @Override
            public void onError(ApiException e) {
                failed[0] = e.getMessage();
            }
        }).onError(new SocketTimeoutException("timeout"));
        assertEquals("timeout", failed[0]);
    }

    @Test
    public void aFileDownloadThatGetsNoFileReportsFailure() throws Exception {
        BackendServer server = TestBackend.start();
        int closedPort;
        // Port 0 picks a free port, and the socket closes when the try block ends, so nothing
        // listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Both downloads share one callback, so results gets one entry per download; both are
        // false, so their order doesn't matter.
        List<Boolean> results = new ArrayList<>();
        FileDownloader.FileCallback callback = new FileDownloader.FileCallback(
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), "voice.amr") {
            @Override
            public void onDownloaded(boolean success) {
                results.add(success);
            }
        };
        FileDownloader.getInstance().download("http://127.0.0.1:" + server.port() + "/voice/missing.amr", callback);
        FileDownloader.getInstance().download("http://127.0.0.1:" + closedPort + "/voice.amr", callback);

        // Downloads finish asynchronously, so await polls until both callbacks have run or 10
        // seconds pass.
        assertTrue(TestBackend.await(() -> results.size() == 2, 10000));
        assertEquals(Arrays.asList(false, false), results);
    }

    @Test
    public void greetingShowsInTheOtherMembersSessionListWithItsUnreadCount() {
        LoginResponse to = TestBackend.register(2, 24);
        // Only from is signed in, so the greeting below is sent as from.
        LoginResponse from = TestBackend.registerAndSignIn(1, 27);
        TestBackend.<String>call(o -> HttpApi.getInstance().greeting(o, to.getId(), "FJ"));

        // Switching the session to the recipient makes listSessions return her sessions.
        TestBackend.signIn(to);
        List<SessionResponse> sessions = TestBackend.<SessionPageResponseV2>call(
                o -> HttpApi.getInstance().listSessions(o, 20, 0)).getSessions().getContent();
        // Hers, and the service account's welcome that every new member gets
        assertEquals(2, sessions.size());
        // The greeting's session comes first and is marked unread.
        assertEquals(from.getId(), sessions.get(0).getUid());
        assertTrue(sessions.get(0).isNotRead());
        assertTrue(sessions.get(1).isAdmin());
        assertEquals(2, TestBackend.<PollingUnReadCountResponse>call(HttpApi.getInstance()::pollingUnreadCount).getCount());
    }
}
