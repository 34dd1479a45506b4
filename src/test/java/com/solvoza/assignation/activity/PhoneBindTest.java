/*
 * Exercises phone binding from the identity screen. openCaptcha opens the captcha screen from the
 * identity page, requestCode enters a number and asks for a code, and commit submits a code. The
 * server started in setUp records every code it sends, and tests read it back with smsCode,
 * polling because sending is asynchronous. The tests cover a correct code binding the number, a
 * wrong code leaving the account without a mobile, and the resend countdown.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.backend.BackendServer;

/** Binding a phone number with the code the stand-in sends by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    /**
     * Restarted before each test; the tests read sent codes from it by phone number.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /**
     * Requires a signed-in user without a phone, checked through the 未绑定 label; the captcha screen
     * is built from the intent the identity screen started.
     */
    private static Activity openCaptcha() throws Exception {
        Activity auth = ProfileMediaTest.open(IdentifyAuthActivity::start);
        assertTrue(ProfileScreensTest.texts(auth).contains("未绑定"));
        auth.findViewById(R.id.identify_verify_captcha).performClick();
        return new AppDriver().start(shadowOf(auth).getNextStartedActivity());
    }

    private static void requestCode(Activity captcha, String phone) {
        ((EditText) captcha.findViewById(R.id.edtPhone)).setText(phone);
        captcha.findViewById(R.id.txtActionGetCaptcha).performClick();
        // Idling runs the click's queued work before the caller starts waiting for the code.
        ProfileScreensTest.idle();
    }

    private static void commit(Activity captcha, String code) {
        ((EditText) captcha.findViewById(R.id.edtCaptcha)).setText(code);
        captcha.findViewById(R.id.txtActionCommit).performClick();
    }

    @Test
    public void theCodeFromTheSmsBindsThePhone() throws Exception {
        TestBackend.registerAndSignIn(1, 26);
        Activity captcha = openCaptcha();
        requestCode(captcha, "13900000001");
        assertTrue(TestBackend.await(() -> server.smsCode("13900000001") != null, 10000));
        commit(captcha, server.smsCode("13900000001"));

        assertTrue(TestBackend.await(captcha::isFinishing, 10000));
        // Checks both the saved login and, by reopening the identity screen, that it shows 已绑定 and
        // the bind button is disabled.
        assertEquals("13900000001", AppConfigs.getLoginResponse().getMobile());
        Activity auth = ProfileMediaTest.open(IdentifyAuthActivity::start);
        assertTrue(ProfileScreensTest.texts(auth).contains("已绑定"));
        assertFalse(auth.findViewById(R.id.identify_verify_captcha).isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        TestBackend.registerAndSignIn(2, 25);
        Activity captcha = openCaptcha();
        requestCode(captcha, "13900000002");
        assertTrue(TestBackend.await(() -> server.smsCode("13900000002") != null, 10000));
        // Picks a code that cannot match the real one: 000000 normally, or 111111 if the sent code
        // happens to be 000000.
        String wrong = server.smsCode("13900000002").equals("000000") ? "111111" : "000000";
        commit(captcha, wrong);

        // Gives the screen up to 2000 ms to close by mistake; the result is ignored because the
        // next line asserts it stayed open.
        TestBackend.await(captcha::isFinishing, 2000);
        assertFalse(captcha.isFinishing());
        // Asks the backend rather than the cached login, so a number stored on the server would
        // still be caught.
        assertNull(TestBackend.<LoginResponse>call(HttpApi.getInstance()::getLoginInfo).getMobile());
    }

    @Test
    public void anotherCodeCanBeAskedForOnlyAfterThirtySeconds() throws Exception {
        TestBackend.registerAndSignIn(1, 24);
        Activity captcha = openCaptcha();
        requestCode(captcha, "13900000003");
        assertTrue(TestBackend.await(() -> server.smsCode("13900000003") != null, 10000));
        String first = server.smsCode("13900000003");
        TextView getCode = captcha.findViewById(R.id.txtActionGetCaptcha);
        // The send button is disabled as soon as a code has been requested.
        assertFalse(getCode.isEnabled());

        // Advancing the main looper by 10 s takes the 30-second countdown to 20, hence 重新发送(20s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("重新发送(20s)", getCode.getText().toString());
        // A request during the countdown must not send a new code, so after a 1000 ms grace the
        // stored code is still the first one.
        requestCode(captcha, "13900000003");
        TestBackend.await(() -> false, 1000);
        assertEquals(first, server.smsCode("13900000003"));

        // 10 + 21 = 31 s passes the 30-second mark, so the label returns to plain 重新发送 and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
