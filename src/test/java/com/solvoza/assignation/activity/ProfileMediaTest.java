/*
 * Drives the photo upload, album and voice introduction screens under Robolectric against
 * TestBackend, then checks what the backend stored. Each test signs in a member and opens a screen
 * with open, which runs the screen's static start method from a throwaway host and hands the
 * resulting Intent to AppDriver. The test then feeds the screen a camera, gallery, selector or
 * microphone result. setUp registers the test instance on RxBus, so onProfileChanged sets
 * profileChanged when a tag-10 event is posted, and tests poll that flag with TestBackend.await to
 * learn that a save finished. tearDown unregisters so a later test's events never reach an old
 * instance.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import android.content.Context;
import android.media.MediaRecorder;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Photos and the voice introduction go through Qiniu's SDK to the stand-in and are saved with user/saveUpload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMediaTest {

    /**
     * Each test runs on a fresh JUnit instance, so this starts false and only becomes true if a
     * tag-10 post reaches this instance during the current test.
     */
    private boolean profileChanged;

    /**
     * The String payload is ignored; only the arrival of the event matters.
     */
    @Subscribe(tag = 10)
    private void onProfileChanged(String empty) {
        profileChanged = true;
    }

    @Before
    public void setUp() {
        TestBackend.start();
        // Set before any screen opens, so code that reads the external storage state sees it as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Paired with unRegister in tearDown; without that pairing, instances from earlier tests
        // would stay subscribed.
        RxBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        RxBus.getInstance().unRegister(this);
    }

    /** Starts a screen through its own start method, as the app's callers do. */
    static Activity open(Consumer<Context> start) throws Exception {
        // The start method receives this host as its Context. The Intent it starts is then taken
        // from the host's shadow, so the screen gets exactly the extras its start method adds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return new AppDriver().start(shadowOf(host).getNextStartedActivity());
    }

    static LoginResponse myInfo() {
        // Reads the member's profile back through HttpApi, so assertions see what the backend kept
        // rather than a screen's in-memory copy.
        return TestBackend.call(HttpApi.getInstance()::getLoginInfo);
    }

    static String toastText() {
        // The app's toasts use a custom view, so the message is read from its tvToastContent
        // TextView. This throws if no toast was shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    /** Whether some thread still runs code of the screen's inner classes. */
    static boolean threadRunsIn(Class<?> screen) {
        // Scans every live thread's stack for a frame whose class name starts with the screen's
        // name plus "$". That matches nested and anonymous classes such as callbacks, but not the
        // screen class itself.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$"));
    }

    /** A microphone another app holds: starting the recorder fails, as it does on a device. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // Only takes effect in tests whose @Config names this shadow; there the screen's call
            // to start the recorder throws.
            throw new RuntimeException("start failed.");
        }
    }

    @Test
    public void aCameraPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        TestBackend.registerAndSignIn(1, 28);
        Activity upload = open(UploadActivity::start);
        upload.findViewById(R.id.ll_container_take_photo).performClick();

        ShadowActivity shadow = shadowOf(upload);
        // getNextStartedActivityForResult removes the request from the queue, and receiveResult
        // needs that same Intent to route the result back with the matching request code.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera result carries its Bitmap in the "data" extra; here it is 64 by 48 pixels.
        shadow.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        // The flag flips only after the screen's save posts tag 10, so waiting on it covers the
        // whole upload and save, for up to 10000 ms.
        assertTrue(TestBackend.await(() -> profileChanged, 10000));
        assertTrue(upload.isFinishing());
        LoginResponse me = myInfo();
        assertEquals(1, me.getAlbumDatasource().size());
        // The single album entry and the avatar must hold the same stored value.
        assertEquals(me.getAlbumDatasource().get(0), me.getAvatar());
    }

    /** Real image decoding, as on a device and in the start command. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        TestBackend.registerAndSignIn(0, 29);
        // A picture on the device, as the gallery hands it over: a MediaStore content Uri.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Lets the content resolver open this uri and return the PNG bytes; the stream is
        // registered once for this one read.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(picture));

        Activity upload = open(UploadActivity::start);
        upload.findViewById(R.id.ll_container_pick_photo).performClick();
        ShadowActivity shadow = shadowOf(upload);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(TestBackend.await(() -> profileChanged, 10000));
        LoginResponse me = myInfo();
        // The source is a PNG, yet the stored avatar name must end in ".jpg".
        assertTrue(me.getAvatar().endsWith(".jpg"));
        assertEquals(me.getAlbumDatasource().get(0), me.getAvatar());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureClosesTheScreen() throws Exception {
        TestBackend.registerAndSignIn(0, 27);
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Four bytes that are no image; NATIVE graphics mode makes decoding real, so it fails the
        // way it would on a device.
        Files.write(broken.toPath(), new byte[]{1, 2, 3, 4});

        Activity upload = open(UploadActivity::start);
        upload.findViewById(R.id.ll_container_pick_photo).performClick();
        ShadowActivity shadow = shadowOf(upload);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // A file Uri, unlike the content Uri in the gallery test.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));

        assertEquals("获取图失败", toastText());
        assertTrue(upload.isFinishing());
        // After closing on the decode failure, no worker from the screen may still be running.
        assertFalse(threadRunsIn(UploadActivity.class));
    }

    @Test
    public void aPhotoPickedForTheAlbumShowsInTheGrid() throws Exception {
        TestBackend.registerAndSignIn(2, 26);
        Activity album = open(ProfileAlbumActivity::start);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // Before any pick, the adapter holds one item, the cell that is tapped below to open the
        // selector.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Waits up to 1000 ms for layout so getChildAt(0) exists; the returned value is not
        // checked.
        TestBackend.await(() -> grid.getChildCount() > 0, 1000);
        grid.getChildAt(0).findViewById(R.id.ll_container).performClick();

        ShadowActivity shadow = shadowOf(album);
        Intent selector = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The selector's result is a list of file paths under "select_result".
        shadow.receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // One item more than before the pick, within 10000 ms.
        assertTrue(TestBackend.await(() -> grid.getAdapter().getItemCount() == 2, 10000));
        // Both the backend copy and the cached login response in AppConfigs must hold exactly one
        // album entry, so the pick was saved once and the cache was updated.
        assertEquals(1, myInfo().getAlbumDatasource().size());
        assertEquals(1, AppConfigs.getLoginResponse().getAlbumDatasource().size());
        assertFalse(threadRunsIn(ProfileAlbumActivity.class));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Obtains a new event stamped with the current uptime at point (1,1) with no meta state,
        // and dispatches it straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static void hold(Activity intro, long millis) throws Exception {
        View record = intro.findViewById(R.id.imgReplay);
        touch(record, MotionEvent.ACTION_DOWN);
        // The microphone's bytes, at the file the recorder was given.
        Field field = IntroduceActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        String output = shadowOf((MediaRecorder) field.get(intro)).getOutputPath();
        // Puts a few bytes at the recorder's output path, so a file with content exists when
        // recording stops.
        Files.write(new File(output).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // The condition is never true, so this just lets the given milliseconds pass; that time is
        // how long the button is held.
        TestBackend.await(() -> false, millis);
        touch(record, MotionEvent.ACTION_UP);
    }

    @Test
    public void aRecordingHeldThreeSecondsIsSavedAsTheVoiceIntroduction() throws Exception {
        TestBackend.registerAndSignIn(1, 33);
        Activity intro = open(IntroduceActivity::start);
        // Held 3200 ms, just over three seconds.
        hold(intro, 3200);

        assertTrue(TestBackend.await(() -> profileChanged, 10000));
        assertEquals("上传成功", toastText());
        assertTrue(myInfo().getVoice().endsWith(".amr"));
        assertTrue(new File(AppConfigs.getLocalAudioPath()).exists());
        // The record-again button shows after a kept recording; the busy-microphone test expects
        // it to stay GONE.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnRecordAgain).getVisibility());
    }

    @Test
    public void aRecordingUnderThreeSecondsIsRefusedAndNotUploaded() throws Exception {
        TestBackend.registerAndSignIn(2, 31);
        Activity intro = open(IntroduceActivity::start);
        // Held 1500 ms, under three seconds.
        hold(intro, 1500);

        assertEquals("录音时间太短", toastText());
        // Gives any upload 1000 ms to happen before checking that none did; the result is ignored.
        TestBackend.await(() -> profileChanged, 1000);
        assertNull(myInfo().getVoice());
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aRecordingTheMicrophoneRefusesIsNotKept() throws Exception {
        TestBackend.registerAndSignIn(1, 32);
        Activity intro = open(IntroduceActivity::start);
        View record = intro.findViewById(R.id.imgReplay);
        // No output file is written here, since starting the recorder throws under BusyMicrophone.
        touch(record, MotionEvent.ACTION_DOWN);
        TestBackend.await(() -> false, 3200);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, intro.findViewById(R.id.btnRecordAgain).getVisibility());
    }
}
