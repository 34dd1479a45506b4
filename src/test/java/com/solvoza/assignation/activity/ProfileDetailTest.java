/*
 * Drives a seeded member's profile page and the screens it leads to: contact details, greetings,
 * the header menu, private photos and videos, and video calls. setUp starts the backend and
 * registers a user. grant adds a subscription on the server and signs in again, so the saved login
 * carries it. profile opens the page through its start method and waits for the phone line to
 * fill. Tests then tap with click, which idles the main looper. They collect follow-up screens
 * with nextStarted and dialogs with dialog, both of which poll because the page works
 * asynchronously. Paid paths end on an InfoDisplayActivity whose title is asserted.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.activity.ProfileDetailActivity.FromSource;
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.SendMessageResponse;
import com.solvoza.assignation.sdk.bean.response.entity.FollowUserEntity;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/** A member's profile (seed member 小雨, 100001: two private photos, two videos, mobile and weixin), her media and a call to her. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDetailTest {

    /**
     * Id of the seeded member that every test opens.
     */
    private static final String RAIN = "100001";
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, so each grant expires one day after it is made.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private BackendServer server;
    /**
     * The user signed in by setUp; grants are made to this user's id.
     */
    private LoginResponse me;

    @Before
    public void setUp() {
        server = TestBackend.start();
        me = TestBackend.registerAndSignIn(0, 30);
    }

    /**
     * The tests pass vip, mail and sxb as kinds.
     */
    private void grant(String kind) {
        server.grant(me.getId(), kind, System.currentTimeMillis() + DAY);
        // The app reads its own subscriptions from the saved login.
        TestBackend.signIn(ProfileMediaTest.myInfo());
    }

    /** Opens the profile through its own start method and waits for the member to show. */
    private ActivityController<ProfileDetailActivity> profile(FromSource from) {
        // A plain host activity gives start a context; the intent it records carries the member id
        // and the source.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileDetailActivity.start(host, RAIN, from);
        ActivityController<ProfileDetailActivity> controller =
                Robolectric.buildActivity(ProfileDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TextView phone = controller.get().findViewById(R.id.txtPhone);
        // The phone line stays empty until the member has loaded, so non-empty text marks the page
        // as ready.
        assertTrue(TestBackend.await(() -> phone.getText().length() > 0, 10000));
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity from) {
        // The one-element array lets the lambda keep the intent it pulled. getNextStartedActivity
        // removes the intent it returns, and the first check short-circuits so it is not asked
        // again. The result is null if nothing starts within 10000 ms.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static View dialog(FragmentActivity activity, String tag) {
        // The wait result is ignored, and assertNotNull names the tag if the dialog never
        // appeared.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 10000);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs posted work, such as showing a dialog or starting an activity, before the
        // caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static SendMessageResponse greetRain() {
        // Greets the member directly through the API and returns the response, whose code the
        // tests compare: 1011 after the screen has sent its own greeting, 200 when it has not.
        return TestBackend.call(o -> HttpApi.getInstance().greetingMessage(o, RAIN, "XQ", false));
    }

    @Test
    public void aProfileShowsTheMemberWithHerContactMaskedUntilIAmVip() {
        ActivityController<ProfileDetailActivity> controller = profile(FromSource.FATE);
        ProfileDetailActivity activity = controller.get();
        assertEquals("小雨", text(activity, R.id.txtNickName));
        // Without vip, both contact lines end in ****vip会员可见 and only the not-vip container shows.
        assertEquals("手机号码：****vip会员可见", text(activity, R.id.txtPhone));
        assertEquals("微 信 号： ****vip会员可见", text(activity, R.id.txtQQ));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_not_vip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_container_vip).getVisibility());

        // The screen reloads the member whenever it comes back.
        grant("vip");
        // Pausing and resuming the same activity makes the page reload, so the unmasked contacts
        // appear without reopening it; note that the weixin label's spacing differs from the
        // masked form.
        controller.pause().resume();
        assertTrue(TestBackend.await(() -> text(activity, R.id.txtPhone).equals("手机号码：13800000001"), 10000));
        assertEquals("微  信  号：rain_0001", text(activity, R.id.txtQQ));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_vip).getVisibility());
    }

    @Test
    public void anUnpaidMemberTappingTheContactIsOfferedTheOneOffPay() {
        ProfileDetailActivity activity = profile(FromSource.FATE).get();
        // For an unpaid user, the contact row raises once_pay_dialog, and submitting it opens the
        // 查看联系方式 page.
        click(activity, R.id.ll_email_and_qq);
        click(dialog(activity, "once_pay_dialog"), R.id.btnSubmit);

        Intent page = nextStarted(activity);
        assertEquals(InfoDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("查看联系方式", page.getStringExtra("title"));
    }

    @Test
    public void aGreetingIsSentAndTheNextMemberLoads() {
        ProfileDetailActivity activity = profile(FromSource.FATE).get();
        // Opened from FATE, the page shows the next button and hides btn_change.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_change).getVisibility());
        click(activity, R.id.btn_say_hello);

        assertTrue(TestBackend.await(() -> ShadowToast.getLatestToast() != null, 10000));
        // A repeat greeting through the API gets 1011, showing that the screen's greeting reached
        // the server.
        assertEquals(1011, (int) greetRain().getCode());
        // The next member is drawn at random; a few taps of 下一位 bring another one.
        for (int i = 0; i < 5 && text(activity, R.id.txtNickName).equals("小雨"); i++) {
            click(activity, R.id.btnNext);
            TestBackend.await(() -> !text(activity, R.id.txtNickName).equals("小雨"), 2000);
        }
        assertTrue(!text(activity, R.id.txtNickName).equals("小雨"));
    }

    @Test
    public void anSmsGreetingNeedsSvip() {
        // mail alone lets the user switch to the SMS greeting and confirm its use. Without sxb
        // only the proxy notice appears and nothing is sent, so a direct greeting still gets 200.
        grant("mail");
        ProfileDetailActivity activity = profile(FromSource.FATE).get();
        click(activity, R.id.btn_change);
        click(activity, R.id.btn_say_hello);
        click(dialog(activity, "ll_container_msg_proxy_usage_status"), R.id.txt_use);
        assertNotNull(dialog(activity, "fragment_msg_proxy_toast"));
        assertEquals(200, (int) greetRain().getCode());
    }

    @Test
    public void anSvipMemberGreetsBySms() {
        // With both mail and sxb granted, the SMS greeting goes through, shown by the toast and by
        // 1011 on a repeat greeting.
        grant("mail");
        grant("sxb");
        ProfileDetailActivity activity = profile(FromSource.FATE).get();
        click(activity, R.id.btn_change);
        click(activity, R.id.btn_say_hello);
        click(dialog(activity, "ll_container_msg_proxy_usage_status"), R.id.txt_use);
        assertTrue(TestBackend.await(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(1011, (int) greetRain().getCode());
    }

    @Test
    public void theMenuFollowsReportsAndBlocks() {
        ProfileDetailActivity activity = profile(FromSource.FATE).get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> toasts = new ArrayList<>();
        for (int id : new int[]{R.id.txtFocus, R.id.txtPullBlack, R.id.txtReport}) {
            // The menu is opened afresh for each action, and the newest popup is the one used.
            activity.findViewById(R.id.rlContainerRight).performClick();
            PopupWindow menu = app.getLatestPopupWindow();
            click(menu.getContentView(), id);
            int shown = ShadowToast.shownToastCount();
            // Waits until a new toast shows or the menu has closed, then records the latest toast
            // text.
            TestBackend.await(() -> ShadowToast.shownToastCount() > shown || !menu.isShowing(), 10000);
            toasts.add(ProfileMediaTest.toastText());
        }
        // The toasts must come in the same order as the ids tapped.
        assertEquals("[关注成功, 拉黑成功, 举报成功]", toasts.toString());
        List<FollowUserEntity> follows = TestBackend.call(HttpApi.getInstance()::listFollows);
        // get(0) expects the member to head the user's follow list after the follow action.
        assertEquals(RAIN, follows.get(0).getUid());
    }

    /** The private media strip opens the photos-and-videos screen; returns its grids once laid out, videos then photos. */
    private RecyclerView[] mediaGrids() throws Exception {
        ProfileDetailActivity activity = profile(FromSource.FATE).get();
        click(activity, R.id.rl_container_privacy_photo);
        Intent intent = nextStarted(activity);
        assertEquals(PhotoVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity media = Robolectric.buildActivity(PhotoVideoActivity.class, intent).setup().get();
        RecyclerView sections = media.findViewById(R.id.recyclerView);
        // recyclerView2 holds the photos; it exists only once the sections have been bound.
        assertTrue(TestBackend.await(() -> sections.findViewById(R.id.recyclerView2) != null, 5000));
        assertEquals(Arrays.asList("视频", "私房照"), AppDriver.texts(sections));
        // The video grid is found under the section child at index 1, and the photo grid by its
        // own id.
        RecyclerView videos = sections.getChildAt(1).findViewById(R.id.recyclerView);
        RecyclerView photos = sections.findViewById(R.id.recyclerView2);
        // The member is seeded with two videos and two photos, so each grid must lay out two
        // children.
        assertTrue(TestBackend.await(() -> videos.getChildCount() == 2 && photos.getChildCount() == 2, 5000));
        return new RecyclerView[]{videos, photos};
    }

    @Test
    public void aVipOnlyPhotoOrVideoOpensTheBuyDialogForAnUnpaidMember() throws Exception {
        for (RecyclerView grid : mediaGrids()) {
            // For an unpaid user, tapping the item at index 1 in either grid raises
            // confirm_buy_dialog, and confirming it opens the 购买会员 page.
            click(grid.getChildAt(1), R.id.imgAvatar);
            FragmentActivity media = (FragmentActivity) grid.getContext();
            click(dialog(media, "confirm_buy_dialog"), R.id.btnOk);

            Intent page = nextStarted(media);
            assertEquals(InfoDisplayActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("购买会员", page.getStringExtra("title"));
        }
    }

    @Test
    public void aVipMemberSeesAPhotoInThePreviewAndPlaysAVideo() throws Exception {
        grant("vip");
        RecyclerView[] grids = mediaGrids();
        click(grids[1].getChildAt(1), R.id.imgAvatar);

        Intent intent = nextStarted((Activity) grids[1].getContext());
        assertEquals(PhotoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // The preview counter reads 2 / 2 because the second of two photos was opened.
        assertEquals("2 / 2", text(preview, R.id.txtAlbumCount));

        click(grids[0].getChildAt(1), R.id.imgAvatar);
        intent = nextStarted((Activity) grids[0].getContext());
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        String url = ((ProfileDetailVideoItem) intent.getSerializableExtra("item")).getUrl();
        // The second video's file is named after the member id with the suffix -2.
        assertTrue(url, url.endsWith("/video/" + RAIN + "-2.mp4"));
        Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // With vip, playing a video must not have added the buy dialog to the media screen.
        assertNull(((FragmentActivity) grids[0].getContext()).getSupportFragmentManager().findFragmentByTag("confirm_buy_dialog"));
    }

    /** Calls 小雨 from the profile as opened from search, and returns the call screen. */
    private CameraActivity call() {
        // Opened from SERACH, the page shows the video call button.
        ProfileDetailActivity activity = profile(FromSource.SERACH).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_video_call).getVisibility());
        click(activity, R.id.btn_video_call);
        Intent intent = nextStarted(activity);
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        assertEquals("小雨", text(camera, R.id.txtNickName));
        assertEquals("正在拨打...", text(camera, R.id.txtHint));
        return camera;
    }

    @Test
    public void aCallByAnUnpaidMemberEndsInTheVipOffer() {
        CameraActivity camera = call();
        // For an unpaid user, 16 s of looper time brings up vip_video_dialog_fragment; confirming
        // it opens the 开通VIP会员 page and closes the call screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        click(dialog(camera, "vip_video_dialog_fragment"), R.id.btnOk);

        Intent page = nextStarted(camera);
        assertEquals(InfoDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("开通VIP会员", page.getStringExtra("title"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aFreeCallGoesUnansweredAndCloses() {
        grant("vip");
        CameraActivity camera = call();
        // With vip there is no offer: after 31 s the hint changes, and 5 s later the call screen
        // closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("对方手机可能不在身边", text(camera, R.id.txtHint));
        assertNull(camera.getSupportFragmentManager().findFragmentByTag("vip_video_dialog_fragment"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(camera.isFinishing());
    }
}
