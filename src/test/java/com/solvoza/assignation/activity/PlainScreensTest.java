/*
 * Checks screens that need little setup: the notification list, three header-only screens, the
 * live-room list and the video player. Screens with a static start method are opened the app's
 * way. The start method is called from a host activity, and the screen is built from the intent
 * Robolectric recorded. Visible text is read with texts, and screens are closed through the
 * header's left button with back. The video tests inspect the VideoView through its Robolectric
 * shadow for its path, playing state and layout size.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem;
import com.solvoza.assignation.sdk.bean.common.VideoOnlineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

/** The notification screen, the screens that show only their header, the live-room list and the video player. */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /**
     * Collects text from the whole decor view, so header titles and list rows are both included.
     */
    private static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /**
     * Taps the header's back area and asserts the activity is finishing, so callers need no
     * separate check.
     */
    private static void back(Activity activity) {
        activity.findViewById(R.id.llContainerLeft).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A bound click, then the looper runs so the debounced clicks are enabled again for the next tap. */
    private static void tap(ImageView view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationShowsItsEmptyNoticeAndBackCloses() {
        // The start method only records an intent; that intent is taken back from the application
        // shadow and used to build the real screen.
        NotificationActivity.start(Robolectric.setupActivity(Activity.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertTrue(texts(screen).contains("通知"));
        // The empty notice comes from an asynchronous load, so it is polled for up to 3000 ms,
        // while the title is present right after setup.
        assertTrue(TestBackend.await(() -> texts(screen).contains("暂无通知"), 3000));
        back(screen);
    }

    @Test
    public void headerScreensShowTheirTitleAndBackCloses() {
        Activity qa = Robolectric.setupActivity(AnswerQAMatchActivity.class);
        assertTrue(texts(qa).contains("问答匹配"));
        back(qa);
        Activity news = Robolectric.setupActivity(PublishNewsActivity.class);
        assertTrue(texts(news).contains("发布动态"));
        back(news);
        // The forgot-password screen is checked only for its title; its back button is not tapped.
        assertTrue(texts(Robolectric.setupActivity(ForgotPasswordActivity.class)).contains("忘记密码"));
    }

    @Test
    public void liveRoomListShowsTheRoomsItIsGivenAndOpensOne() {
        VideoOnlineItem room = new VideoOnlineItem();
        room.setName("小雨");
        room.setAudienceNum(12);
        room.setZoomPlace("http://127.0.0.1/zhibo/room/7");
        ArrayList<VideoOnlineItem> rooms = new ArrayList<>();
        rooms.add(room);
        // The rooms are passed in the intent under the key data as one list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOnlineActivity.class).putExtra("data", rooms);
        Activity screen = Robolectric.buildActivity(VideoOnlineActivity.class, intent).setup().get();
        // Idling lets the list bind its rows before texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen).contains("12人在观看"));
        // Tapping the row opens a page titled with the room name plus 的直播间, with the room's zoom
        // place as its url unchanged.
        screen.findViewById(R.id.ll_container).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("小雨的直播间", page.getStringExtra("title"));
        assertEquals("http://127.0.0.1/zhibo/room/7", page.getStringExtra("url"));
    }

    @Test
    public void videoPlaysTheGivenUrlAndPauseToggles() {
        ProfileDetailVideoItem item = new ProfileDetailVideoItem();
        item.setUrl("http://127.0.0.1/files/clip.mp4");
        item.setWidth(640);
        item.setHeight(360);
        Activity host = Robolectric.setupActivity(Activity.class);
        VideoPlayActivity.start(host, item);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        VideoView video = screen.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(video);
        assertEquals(item.getUrl(), player.getVideoPath());
        assertTrue(video.isPlaying());
        // The player is expected to span the full screen width.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, video.getLayoutParams().width);
        // The height keeps the clip's 640x360 ratio: on a 1080-pixel-wide display, 360 * 1080 /
        // 640 = 607 with integer division. The delta of 1 allows for the screen rounding
        // differently.
        assertEquals(360 * width / 640, video.getLayoutParams().height, 1);

        ImageView pause = screen.findViewById(R.id.img_pause);
        // The first tap pauses playback and swaps the icon to the play selector; the second tap
        // resumes.
        tap(pause);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.selector_media_play_style, shadowOf(pause.getDrawable()).getCreatedFromResId());
        tap(pause);
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoScreenOpenedWithoutAnItemPlaysNothing() {
        // Built without the start intent, so there is no item and the player is never given a
        // path.
        Activity screen = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        assertNull(shadowOf((VideoView) screen.findViewById(R.id.videoView)).getVideoPath());
    }
}
