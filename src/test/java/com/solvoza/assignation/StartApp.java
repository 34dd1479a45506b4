package com.solvoza.assignation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.ls.dsyh.R;
import com.solvoza.assignation.activity.PKActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The README's start command: runs the program in its host, Robolectric, against the backend stand-in started
 * in-process (api.base.url). It boots the Application from the manifest, starts the launcher activity through
 * its MAIN/LAUNCHER intent, runs the main looper until the screen settles, prints the screens it passes and the
 * texts on the last, and saves it as target/screen.png. A first run ends on the register screen; with
 * -Dstart.registered=true it then registers there and starts the app a second time, which logs in by itself.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            BackendServer server = BackendServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
            System.out.println("Application started: " + app.getClass().getName() + ", backend stand-in on port " + server.port());
            AppDriver driver = new AppDriver();
            Activity shown = follow(driver, launch);
            if (Boolean.getBoolean("start.registered") && shown.findViewById(R.id.btnSubmit) != null) {
                // register as a user would, then start the app again: it logs in by itself
                shown.findViewById(R.id.btnSubmit).performClick();
                follow(driver, null);
                shown = follow(driver, launch);
                if (shown instanceof PKActivity) {
                    // a new member's first start puts the PK vote over the main shell; back skips it
                    shown.onBackPressed();
                    shown = follow(driver, null);
                }
            }
            System.out.println("Showing: " + shown.getClass().getName());
            System.out.println("Texts: " + AppDriver.texts(shown.getWindow().getDecorView()));
            File png = new File("target/screen.png");
            AppDriver.savePng(shown, png);
            System.out.println("Screen saved: " + png.getPath());
            server.stop();
        }

        /** Starts the intent (if any), follows the screens it leads to and prints them. */
        private static Activity follow(AppDriver driver, Intent intent) throws Exception {
            if (intent != null) {
                driver.start(intent);
            }
            List<String> passed = new ArrayList<>();
            passed.add(driver.current().getClass().getSimpleName());
            Activity shown = driver.run(Long.getLong("start.millis", 15000), passed);
            System.out.println("Screens: " + String.join(" -> ", passed));
            return shown;
        }
    }
}
