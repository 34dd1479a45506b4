/*
 * Tests the settings list, the about-us screen and the password change screen. setUp registers and
 * signs in a member, kept in me, before each test. openSettings launches SettingActivity through
 * its start method and AppDriver, and tapRow clicks a row by its title and returns the screen
 * AppDriver.run yields. The password tests check both the cached login response in AppConfigs and,
 * through login, which password the backend accepts.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings, about us and the password change, opened from the settings rows as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Shared by openSettings and tapRow within one test.
     */
    private final AppDriver driver = new AppDriver();
    private LoginResponse me;

    @Before
    public void setUp() {
        // aWrongStoredOldPasswordChangesNothing alters this object and signs it in again.
        me = TestBackend.registerAndSignIn(1, 28);
    }

    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    private Activity openSettings() throws Exception {
        SettingActivity.start(Robolectric.setupActivity(Activity.class));
        // Takes the Intent from the application shadow's queue and hands it to the driver to
        // launch.
        return driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the settings row with the given title and follows the screen it opens. */
    private Activity tapRow(Activity settings, String title) throws Exception {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // Only rows currently attached as RecyclerView children are searched; a row that is not
        // laid out is not found, and the method throws AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.rl_item);
            if (row != null && title.equals(((TextView) row.findViewById(R.id.txtItem)).getText().toString())) {
                row.performClick();
                // Whatever driver.run returns after the click is treated as the opened screen.
                return driver.run(200, null);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Activity openPasswordScreen() throws Exception {
        return tapRow(openSettings(), "账号信息");
    }

    private LoginResponse login(String password) {
        // Logs in by member id and password with fixed coordinates and city, so a successful
        // return shows the backend accepts that password.
        return TestBackend.<LoginResponse>call(o -> HttpApi.getInstance().login(o, me.getId(), password, 116.4, 39.9, "北京", "北京", null));
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper so work posted by the click handler runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsListTheirRowsAndAboutUsShowsTheServicePhone() throws Exception {
        Activity settings = openSettings();
        List<String> texts = AppDriver.texts(settings.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("账号信息", "检查新版本", "已是最新版本", "关于我们", "退出登录")));

        Activity about = tapRow(settings, "关于我们");
        assertTrue(about instanceof AboutUsActivity);
        TextView phone = about.findViewById(R.id.txtPhoneHint);
        // The phone text arrives asynchronously, so this polls for up to 10000 ms.
        assertTrue(TestBackend.await(() -> "400-000-0000".equals(phone.getText().toString()), 10000));
        assertEquals("版本号 3.3.4", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void passwordChangeIsSavedAndTheStandInTakesTheNewOne() throws Exception {
        Activity screen = openPasswordScreen();
        assertTrue(screen instanceof ModifyPasswordActivity);
        assertEquals(me.getId(), ((TextView) screen.findViewById(R.id.txtAccount)).getText().toString());
        EditText pwd = screen.findViewById(R.id.edtLoginPwd);
        // The screen prefills the field with the cached password.
        assertEquals(me.getPassword(), pwd.getText().toString());

        pwd.setText("newpass123");
        tap(screen, R.id.txtActionModify);
        assertTrue(TestBackend.await(screen::isFinishing, 10000));
        assertEquals("修改成功", lastToast());
        // The cached profile must hold the new password, and the backend must accept it.
        assertEquals("newpass123", AppConfigs.getConfig().getLoginResponse().getPassword());
        assertEquals(me.getId(), login("newpass123").getId());
    }

    @Test
    public void aPasswordOutsideSixToSixteenIsRefusedWithTheRule() throws Exception {
        Activity screen = openPasswordScreen();
        EditText pwd = screen.findViewById(R.id.edtLoginPwd);
        // Lengths 0, 5 and 17, just outside the 6 to 16 range, each give the same rule toast.
        for (String bad : new String[]{"", "12345", "12345678901234567"}) {
            pwd.setText(bad);
            tap(screen, R.id.txtActionModify);
            assertEquals("请输入6-16位密码", lastToast());
        }
        assertFalse(screen.isFinishing());
        // The refusals changed nothing in the cache.
        assertEquals(me.getPassword(), AppConfigs.getConfig().getLoginResponse().getPassword());
    }

    @Test
    public void aWrongStoredOldPasswordChangesNothing() throws Exception {
        String real = me.getPassword();
        // Only the cached copy gets the wrong password; the backend still holds real, so the
        // screen sends a wrong old password.
        me.setPassword("not-the-password");
        TestBackend.signIn(me);
        Activity screen = openPasswordScreen();
        ((EditText) screen.findViewById(R.id.edtLoginPwd)).setText("newpass123");
        tap(screen, R.id.txtActionModify);
        // Waits 1000 ms for any reply; the screen must still be open and real must still log in.
        TestBackend.await(() -> false, 1000);
        assertFalse(screen.isFinishing());
        assertEquals(me.getId(), login(real).getId());
    }

    @Test
    public void eighthTapOnTheCopyrightOpensTheBuildInfo() throws Exception {
        FragmentActivity screen = (FragmentActivity) openPasswordScreen();
        // Seven taps leave the dialog closed; the eighth opens it under "about_us_dialog".
        for (int i = 0; i < 7; i++) {
            tap(screen, R.id.txtCopyRight);
        }
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("about_us_dialog"));
        tap(screen, R.id.txtCopyRight);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("about_us_dialog"));
    }

    @Test
    public void eyeShowsAndHidesThePasswordAndClearEmptiesIt() throws Exception {
        Activity screen = openPasswordScreen();
        EditText pwd = screen.findViewById(R.id.edtLoginPwd);
        // Tapping llDisablePwd shows the password in plain text and reveals llEnablePwd, and
        // tapping that masks it again.
        tap(screen, R.id.llDisablePwd);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEnablePwd).getVisibility());
        assertFalse(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        tap(screen, R.id.llEnablePwd);
        assertTrue(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        tap(screen, R.id.llClearPwd);
        assertEquals("", pwd.getText().toString());
        // The clear button hides once the field is empty.
        assertEquals(View.GONE, screen.findViewById(R.id.llClearPwd).getVisibility());
    }
}
