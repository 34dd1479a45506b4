package com.solvoza.assignation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app in Robolectric as a user's device would: runs the main looper and follows the activities it starts. */
public final class AppDriver {
    private Activity current;
    private final List<Activity> shown = new ArrayList<>();

    public Activity current() {
        return current;
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        shown.add(current);
        return current;
    }

    /** Runs the main looper for the given app time, letting background requests finish, and follows started activities. */
    public Activity run(long millis, List<String> passed) throws ClassNotFoundException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                if (passed != null) {
                    passed.add(current.getClass().getSimpleName());
                }
            } else if (current.isFinishing()) {
                // back to the screen under it, as the system does when an activity finishes
                for (int i = shown.size() - 1; i >= 0; i--) {
                    if (!shown.get(i).isFinishing()) {
                        current = shown.get(i);
                        if (passed != null) {
                            passed.add(current.getClass().getSimpleName());
                        }
                        break;
                    }
                }
            }
        }
        return current;
    }

    /** For tests: runs the main looper until the app starts an activity, which must be of the given class, and starts it. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Class<A> expected) {
        Intent next = nextOrNull(10000);
        if (next == null) {
            throw new AssertionError("no activity started; expected " + expected.getSimpleName());
        }
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", expected " + expected.getSimpleName());
        }
        return launch(expected, next);
    }

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** For tests: creates, starts and resumes the activity; destroyAll() ends it. */
    public static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** For tests: destroys what launch() made, so no screen of a test is left on the event bus. */
    public static void destroyAll() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).pause().stop().destroy();
        }
        launched.clear();
    }

    /** For tests: the next activity the app starts within the given app time, or null. */
    public static Intent nextOrNull(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
