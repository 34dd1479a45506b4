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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: runs the program in its host, Robolectric. It boots the Application from the
 * manifest, starts the launcher activity through its MAIN/LAUNCHER intent, runs the main looper until the
 * screen settles, prints the screens it passes and the texts on the last, and saves it as target/screen.png.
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
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
            System.out.println("Application started: " + app.getClass().getName());
            AppDriver driver = new AppDriver();
            try {
                driver.start(launch);
            } catch (ClassNotFoundException e) {
                System.out.println(launcher.activityInfo.name + " is not in the build yet.");
                return;
            }
            List<String> passed = new ArrayList<>();
            passed.add(driver.current().getClass().getSimpleName());
            Activity shown = driver.run(Long.getLong("start.millis", 15000), passed);
            System.out.println("Screens: " + String.join(" -> ", passed));
            System.out.println("Showing: " + shown.getClass().getName());
            System.out.println("Texts: " + AppDriver.texts(shown.getWindow().getDecorView()));
            File png = new File("target/screen.png");
            AppDriver.savePng(shown, png);
            System.out.println("Screen saved: " + png.getPath());
        }
    }
}
