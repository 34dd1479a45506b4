/*
 * Drives the app's opening screens end to end under Robolectric, against a local backend server
 * started before each test. The splash either hands off to registration and the questionnaire, or
 * goes straight to the main screen for a saved login. It can also offer an update, and the tests
 * check what happens when that update is declined, downloaded or fails to download. Screens are
 * launched and followed with AppDriver, and background work is polled with TestBackend.await.
 * tearDown destroys every launched activity and puts back a version answer with no download link.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.UpdateAppManager;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/** The start: splash, register, questionnaire, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        AppDriver.destroyAll();
        // Without this, a newer or forced version set by one test could still be offered to the
        // next test's splash.
        server.setLatestVersion("3.3.4", null, null, false);
    }

    @Test
    public void firstRunGoesFromSplashToRegisterThenTheQuestionnaireThenMainOnNearby() {
        // A splash launched with no extras is a first run. It must open registration, finish
        // itself and clear the first-usage flag.
        Activity splash = AppDriver.launch(SplashActivity.class, null);
        RegisterActivity register = AppDriver.next(RegisterActivity.class);
        assertTrue(splash.isFinishing());
        assertFalse(AppConfigs.getConfig().isFirstUsage());

        // The female option is picked and the looper is idled before submit, so the choice is
        // applied when the submit click reads it. No age is set here, so 24 is the age the screen
        // submits by itself.
        register.findViewById(R.id.btnFeMale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.btnSubmit).performClick();
        AnswerQuestionActivity questions = AppDriver.next(AnswerQuestionActivity.class);
        LoginResponse login = AppConfigs.getLoginResponse();
        assertEquals(1, login.getSex());
        assertEquals(24, login.getAge());

        RecyclerView list = questions.findViewById(R.id.recyclerView);
        // The questions load from the backend. At least two children are needed because each round
        // below clicks the answer in child 1.
        assertTrue(TestBackend.await(() -> list.getChildCount() > 1, 10000));
        TextView title = questions.findViewById(R.id.txtWidgetMiddle);
        // Takes the total from the title's trailing "/N)". For a title ending in "(1/5)", the
        // regex keeps "5", so count is 5.
        int count = Integer.parseInt(title.getText().toString().replaceAll(".*/(\\d+)\\)", "$1"));
        for (int i = 1; i <= count; i++) {
            // The counter in the title must rise by one after each answer. This shows the screen
            // moves to the next question in place rather than reopening.
            assertEquals("回答问题(" + i + "/" + count + ")", title.getText().toString());
            // A fixed measure and layout of 1000 by 2000 makes the list bind the current
            // question's rows, so child 1 belongs to it when clicked.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.getChildAt(1).findViewById(R.id.txtAnswer).performClick();
        }
        // The last answer opens the main screen with index extra 3, and the questionnaire
        // finishes.
        assertEquals(3, AppDriver.next(MainActivity.class).getIntent().getIntExtra("index", 0));
        assertTrue(questions.isFinishing());
    }

    @Test
    public void leavingTheSplashDuringItsDelayStartsNothing() {
        // Built with a controller instead of AppDriver, so the test can pause, stop and destroy
        // the splash itself while its delay is still running.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        View loading = controller.get().findViewById(R.id.imgLoading);
        // The loading image turning visible marks that the delay has begun.
        assertTrue(TestBackend.await(() -> loading.getVisibility() == View.VISIBLE, 10000));
        controller.pause().stop().destroy();
        // The condition never holds, so this just waits the full 3 seconds, long enough for a
        // still-scheduled start to fire.
        TestBackend.await(() -> false, 3000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSavedLoginGoesFromSplashStraightToMain() {
        // Leaves a saved login for member sex 0, age 30 before the splash runs.
        LoginResponse saved = TestBackend.registerAndSignIn(0, 30);
        AppDriver.launch(SplashActivity.class, null);
        AppDriver.next(MainActivity.class);
        assertEquals(saved.getId(), AppConfigs.getLoginResponse().getId());
        // The member id is the same but the token differs, so the splash signed in anew instead of
        // keeping the saved token.
        assertFalse(saved.getToken().equals(AppConfigs.getToken()));
    }

    @Test
    public void decliningAForcedUpdateClosesTheApp() {
        // A newer version with a download URL on this server, a message and the forced flag set.
        server.setLatestVersion("3.4.0", "http://127.0.0.1:" + server.port() + "/app.apk", "修复问题", true);
        Activity splash = AppDriver.launch(SplashActivity.class, null);
        // The dialog appears only after the version check returns from the server, so the test
        // polls for it.
        assertTrue(TestBackend.await(() -> !ShadowDialog.getShownDialogs().isEmpty(), 10000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // On a forced update, the negative button closes the splash instead of letting the app go
        // on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDownloadedUpdateNotSignedLikeTheAppIsDeletedNotInstalled() throws Exception {
        // The target file is resolved before the download, so the test can check afterwards
        // whether it still exists.
        File apk = updateApk();
        // This path serves an image, not an APK signed like the app. The download reaches 100
        // percent, but the file is deleted and no install screen starts.
        ProgressDialog progress = downloadUpdate("/img/update.png");

        assertEquals(100, progress.getProgress());
        assertFalse(apk.exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedUpdateDownloadDoesNotTakeUpAnApkLeftFromBefore() throws Exception {
        File apk = updateApk();
        // A three-byte file is put at the target first. The download of a missing path fails, and
        // this file must stay where it is and must not be offered for install.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        downloadUpdate("/missing.apk");

        assertTrue(apk.exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Where the update is saved; the external storage root is made, as a device has it, and the download makes only the last folder. */
    private static File updateApk() throws Exception {
        // DIR_PATH is a private static field, so it is read reflectively with get(null).
        Field dir = UpdateAppManager.class.getDeclaredField("DIR_PATH");
        dir.setAccessible(true);
        File apk = new File((String) dir.get(null), "AutoUpdate.apk");
        // Only the folders up to the grandparent are made, so the download itself has to create
        // the last one.
        apk.getParentFile().getParentFile().mkdirs();
        return apk;
    }

    /** Offers an update at the stand-in's path from the splash, accepts it and waits for the download to end. */
    private ProgressDialog downloadUpdate(String path) throws Exception {
        // Not forced, so the dialog's positive button accepts the update.
        server.setLatestVersion("3.4.0", "http://127.0.0.1:" + server.port() + path, "修复问题", false);
        AppDriver.launch(SplashActivity.class, null);
        assertTrue(TestBackend.await(() -> !ShadowDialog.getShownDialogs().isEmpty(), 10000));
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper after accepting lets the progress dialog show, so it is the latest
        // dialog read next.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog hides when the download ends, whether it completed or failed. Both
        // download tests wait on that.
        assertTrue(TestBackend.await(() -> !progress.isShowing(), 10000));
        return progress;
    }

    @Test
    public void draggingPastTheLastGuidePageOpensRegister() {
        GuidanceActivity guide = AppDriver.launch(GuidanceActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Jumps to the third page without animation, which checks that page's radio button.
        pager.setCurrentItem(2, false);
        assertTrue(((RadioButton) guide.findViewById(R.id.rbItemThree)).isChecked());
        // A fake drag of -200 pixels pulls the pager past its last page, and that is what opens
        // registration.
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        AppDriver.next(RegisterActivity.class);
        assertTrue(guide.isFinishing());
    }
}
