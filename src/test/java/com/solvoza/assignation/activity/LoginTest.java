package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** LoginActivity against the backend stand-in: the saved id and password, and the errors it shows. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginResponse saved;
    private LoginActivity login;

    @Before
    public void setUp() {
        // Signing in stores this member in Config, and the first test expects LoginActivity to
        // fill its fields from it.
        saved = TestBackend.registerAndSignIn(1, 26);
        // Launched through AppDriver so that destroyAll in tearDown ends it.
        login = AppDriver.launch(LoginActivity.class, null);
    }

    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.edtAccount)).setText(account);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Reads the text view inside the custom toast layout; this throws if no toast has been
        // shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    @After
    public void tearDown() {
        AppDriver.destroyAll();
    }

    @Test
    public void theSavedIdAndPasswordAreFilledInAndLogInToMain() {
        assertEquals(saved.getId(), ((EditText) login.findViewById(R.id.edtAccount)).getText().toString());
        assertEquals(saved.getPassword(), ((EditText) login.findViewById(R.id.edtPassword)).getText().toString());

        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(saved.getToken().equals(AppConfigs.getToken()));
    }

    @Test
    public void anotherScreenClosingWhileTheLoginIsOnItsWayDoesNotCancelIt() {
        ActivityController<AboutUsActivity> other = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Destroying another screen after the click but before the answer checks that the request
        // is not bound to that screen's lifecycle; the login must still reach Main.
        login.findViewById(R.id.btnLogin).performClick();
        other.pause().stop().destroy();
        AppDriver.next(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        logIn(saved.getId(), saved.getPassword() + "0");
        assertTrue(TestBackend.await(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyAccountOrPasswordIsRefusedBeforeAnyRequest() {
        // Empty fields are refused locally: each toast shows right after one idle, and the stored
        // token stays as it was because no login succeeded.
        logIn("", "secret");
        assertEquals("请输入用户名", toast());
        logIn(saved.getId(), "");
        assertEquals("请输入密码", toast());
        assertEquals(saved.getToken(), AppConfigs.getToken());
    }

    @Test
    public void decliningAForcedUpgradeOfferedAtLoginClosesTheScreen() {
        BackendServer server = TestBackend.start();
        server.setLatestVersion("3.4.0", "http://127.0.0.1:" + server.port() + "/app.apk", "修复问题", true);
        try {
            login.findViewById(R.id.btnLogin).performClick();
            assertTrue(TestBackend.await(() -> login.getSupportFragmentManager().findFragmentByTag("upgrade_dialog_fragment") != null, 10000));
            DialogFragment upgrade = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("upgrade_dialog_fragment");
            assertTrue(AppDriver.texts(upgrade.getDialog().getWindow().getDecorView()).contains("修复问题"));
            upgrade.getDialog().findViewById(R.id.btnCancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(login.isFinishing());
            // Declining a forced upgrade closes the login without starting any other screen.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.setLatestVersion("3.3.4", null, null, false);
        }
    }
}
