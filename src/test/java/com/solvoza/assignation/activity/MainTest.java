package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.fragment.LocationFragment;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.MakeCallResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.widget.SuggestPopWidget;
import com.solvoza.assignation.widget.bottom.BottomNavigationBar;
import com.solvoza.assignation.widget.drawerlayout.LikeOrNotView;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

/** The main shell (tabs, its start, its bus handlers) and the swipe-card home, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Shared per sandbox by TestBackend, so any change made with its setters has to be undone in
     * tearDown.
     */
    private BackendServer server;
    /**
     * The member signed in for each test; some tests sign in another member and then sign this one
     * back in.
     */
    private LoginResponse me;

    @Before
    public void setUp() {
        server = TestBackend.start();
        me = TestBackend.registerAndSignIn(0, 28);
    }

    @After
    public void tearDown() {
        AppDriver.destroyAll();
        RingerActivity.isShowing = false;
        RingerVideoActivity.isShowing = false;
        server.setTantanUi(false);
        // Removes the TestScheduler and subscribe hooks that some tests install, which would
        // otherwise apply to later tests.
        RxJavaPlugins.reset();
    }

    private static MainActivity main(int index) {
        // The index extra selects the starting tab; with 3, the fragment tagged "3" is shown, as
        // the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        return AppDriver.launch(MainActivity.class, intent);
    }

    /** A new member's first Main start opens the PK screen; the tests that are about something else pass it by. */
    private static void passPK() {
        // Fails if the next start is not PKActivity. Without consuming it, a later
        // getNextStartedActivity call would return this PK intent first.
        Intent pk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PKActivity.class.getName(), pk.getComponent().getClassName());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    @Test
    public void startsOnTheGivenTabWithThePKScreenOnceAndTheMailOffer() {
        MainActivity main = main(3);
        passPK();
        // The PK flag is cleared in the stored login once the screen has been opened, so a second
        // Main start below opens no PK screen.
        assertFalse(AppConfigs.getLoginResponse().isNeedPK());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("3");
        assertTrue(shown instanceof LocationFragment && shown.isVisible());
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("show_recommend_dialog");
        assertNotNull(offer);
        // The recommendation dialog is shown on start, and its text is read from the dialog's own
        // window.
        assertTrue(AppDriver.texts(offer.getDialog().getWindow().getDecorView()).contains("30天内随意回复消息"));

        // A second Main for the same member must start nothing, since the PK flag is now cleared.
        main(0);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRecreatedMainShowsItsTabOnceAndKeepsItSelected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        passPK();
        // Recreating rebuilds the activity from saved state; the counts below check that the tab
        // fragment and the offer dialog are restored rather than added a second time.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();

        int tabs = 0, offers = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Tab fragments live in fl_main_container, so counting by container id catches a
            // duplicate tab.
            if (fragment.getId() == R.id.fl_main_container) tabs++;
            if ("show_recommend_dialog".equals(fragment.getTag())) offers++;
        }
        assertEquals(1, tabs);
        assertEquals(1, offers);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3").isVisible());
        assertEquals(3, ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        // This controller did not come from AppDriver.launch, so destroyAll would not end it.
        controller.pause().stop().destroy();
    }

    @Test
    public void backAsksFirstAndExitCloses() {
        MainActivity main = main(0);
        // The first back press shows the exit dialog instead of finishing; the dialog's submit
        // button then finishes Main.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_exit");
        assertFalse(main.isFinishing());
        exit.getDialog().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTokenTheStandInNoLongerKnowsEndsOnTheLoginScreen() {
        TestBackend.<LoginResponse>call(o -> HttpApi.getInstance().login(o, me.getId(), me.getPassword(), 0, 0, null, null, null));
        MainActivity main = main(0);
        passPK();
        AppDriver.next(LoginActivity.class);
        // Main is expected to start the login screen with this toast and to finish itself.
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAccountStateFromTheStandInIsShown() {
        server.setAccountState(me.getId(), 1015, "账号已被封禁");
        main(0);
        passPK();
        assertTrue(TestBackend.await(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals("账号已被封禁", toast());
    }

    @Test
    public void loggingOutInSettingsEndsOnTheLoginScreen() {
        MainActivity main = main(4);
        passPK();
        SettingActivity setting = AppDriver.launch(SettingActivity.class, null);
        RecyclerView rows = setting.findViewById(R.id.recyclerView);
        // Robolectric does not lay out the list by itself. Measuring and laying it out creates the
        // rows, txtLogout included, before it is looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        setting.findViewById(R.id.txtLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the settings screen is taken to be the logout confirmation dialog.
        DialogFragment confirm = (DialogFragment) setting.getSupportFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.btnOk).performClick();

        AppDriver.next(LoginActivity.class);
        // Logging out finishes both Main and Settings, not only the top screen.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void everyNinetySecondsASuggestedQuestionPopsUpAndAnAnswerClosesIt() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler request now gets this TestScheduler, so an interval on that
        // scheduler advances only when the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MainActivity main = main(0);
        passPK();
        SuggestPopWidget pop = main.findViewById(R.id.cvSuggestPopWidget);
        // At 89 seconds the pop must still be hidden; one more second reaches the 90-second mark.
        clock.advanceTimeBy(89, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShow);

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isShow && pop.getVisibility() == View.VISIBLE);
        ((LinearLayout) pop.findViewById(R.id.llAnswers)).getChildAt(1).performClick();
        assertFalse(pop.isShow);
    }

    @Test
    public void theSuggestionTimerStopsWhenMainIsDestroyed() {
        List<Disposable> timers = new ArrayList<>();
        // The observer subscribed to each interval source is recorded as a Disposable, so the test
        // can later check that it was disposed.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> {
            if (source instanceof ObservableInterval) timers.add((Disposable) observer);
            return observer;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
        passPK();
        // Main is expected to start exactly one interval, and destroying Main disposes it.
        assertEquals(1, timers.size());
        assertTrue(timers.get(0).isDisposed());
    }

    @Test
    public void anIncomingCallOpensTheRingerScreen() {
        LoginResponse caller = TestBackend.registerAndSignIn(1, 24);
        TestBackend.<MakeCallResponse>call(o -> HttpApi.getInstance().makeCall(o, me.getId()));
        TestBackend.signIn(me);
        main(0);
        passPK();
        // The assertions expect bus tag 200 to lead to RingerActivity, named after the caller.
        RxBus.getInstance().post(200, "");
        Intent ringer = AppDriver.nextOrNull(10000);
        assertEquals(RingerActivity.class.getName(), ringer.getComponent().getClassName());
        assertEquals(caller.getNickName(), ringer.getStringExtra("name"));
    }

    /** Logs in again with this device's push id, as SplashActivity and LoginActivity do, so pushes reach it. */
    private void signInWithPushId() {
        String pushId = MiPushClient.getRegId(RuntimeEnvironment.getApplication());
        me = TestBackend.signIn(TestBackend.<LoginResponse>call(o -> HttpApi.getInstance().login(o, me.getId(), me.getPassword(), 0, 0, null, null, pushId)));
    }

    @Test
    public void aPushedVideoCallRingsWithHerVideoAndAnsweringAsksForVip() throws Exception {
        // Any media source is reported as 3000 ms long with no preparation delay, so ringtones and
        // videos can be prepared in Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        signInWithPushId();
        main(0);
        passPK();
        server.videoCall("100001", me.getId());
        Intent ring = AppDriver.nextOrNull(10000);
        assertEquals(RingerVideoActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("小雨", ring.getStringExtra("name"));
        assertTrue(ring.getStringExtra("avatar").startsWith("http://127.0.0.1:"));
        assertTrue(ring.getStringExtra("videoUrl").endsWith("/video/100001-1.mp4"));

        RingerVideoActivity ringer = (RingerVideoActivity) new AppDriver().start(ring);
        assertEquals(View.VISIBLE, ringer.answerButton.getVisibility());
        // Answering shows the VIP dialog; its OK button must start InfoDisplayActivity with the
        // url extra that the ringer intent carried.
        ringer.answerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment vip = (DialogFragment) ringer.getSupportFragmentManager().findFragmentByTag("vip_video_dialog_fragment");
        vip.getDialog().findViewById(R.id.btnOk).performClick();
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoDisplayActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(ring.getStringExtra("url"), info.getStringExtra("url"));
    }

    @Test
    public void theVideoRingerReleasesAnEndedRingtoneAndItsPhoneListener() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity host = Robolectric.setupActivity(Activity.class);
        // Started from a plain host activity with fixed values, so no push or backend is needed to
        // open the ringer.
        RingerVideoActivity.start(host, "http://127.0.0.1/video/100001-1.mp4", null, null, "视频聊天", "s1", "小雨", true, null, true);
        ActivityController<RingerVideoActivity> call = Robolectric.buildActivity(RingerVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Field ringtone = RingerVideoActivity.class.getDeclaredField("ringtonePlayer");
        ringtone.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer first = (MediaPlayer) ringtone.get(call.get());
        // 3.5 s of looper time runs past the 3000 ms media length. The first player must then be
        // in state END, and the field must hold a new player that is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(((MediaPlayer) ringtone.get(call.get())).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        call.pause().stop().destroy();
        TelephonyManager phone = (TelephonyManager) call.get().getSystemService(Context.TELEPHONY_SERVICE);
        // After destroy, no phone-state events are listened for any more.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void aTappedMessageNotificationOpensMainOnTheMessagesTab() throws Exception {
        signInWithPushId();
        LoginResponse other = TestBackend.registerAndSignIn(1, 26);
        // The other member greets the test member with source SEARCH; a notification for that
        // greeting is then awaited on this device.
        TestBackend.<String>call(o -> HttpApi.getInstance().greeting(o, me.getId(), "SEARCH"));
        TestBackend.signIn(me);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after the push has been handled, so it is awaited while
        // the looper runs.
        assertTrue(TestBackend.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 5000));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(other.getNickName(), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你好，很高兴认识你！", posted.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent starts Main. Launching Main with that intent must select the
        // messages tab, index 2.
        posted.contentIntent.send();
        Intent opened = AppDriver.nextOrNull(5000);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = AppDriver.launch(MainActivity.class, opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
    }

    @Test
    public void whenTheLoginSaysSoTheSwipeCardHomeOpensWithMembersAndSessions() {
        server.setTantanUi(true);
        AppDriver.launch(SplashActivity.class, null);
        TanTanActivity home = AppDriver.next(TanTanActivity.class);
        LikeOrNotView cards = home.findViewById(R.id.like_or_not);
        assertTrue(TestBackend.await(() -> cards.findViewById(R.id.txtNickName) != null, 10000));
        assertNotNull(cards.findViewById(R.id.imgLike));

        // The settings menu item is expected to open the end drawer.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        DrawerLayout drawers = home.findViewById(R.id.drawer_layout);
        Canvas frame = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        // Robolectric draws no frames by itself; the drawer slides in as frames are drawn
        assertTrue(TestBackend.await(() -> {
            home.getWindow().getDecorView().draw(frame);
            return drawers.isDrawerOpen(Gravity.END);
        }, 10000));
        // A new member's one session: the service account's
        assertTrue(TestBackend.await(() -> AppDriver.texts(home.findViewById(R.id.nav_view2)).contains("系统消息"), 10000));
    }

    @Test
    public void aClosedSwipeCardHomeNoLongerReloadsOnAProfileChange() {
        Robolectric.buildActivity(TanTanActivity.class).setup().pause().stop().destroy();
        LoginResponse kept = AppConfigs.getLoginResponse();
        kept.setNickName("旧名字");
        AppConfigs.saveLoginResponse(kept);
        RxBus.getInstance().post(10, "");
        // A condition that is never true makes await run the looper for the full 2 s, giving any
        // late reload time to happen.
        TestBackend.await(() -> false, 2000);
        assertEquals("旧名字", AppConfigs.getLoginResponse().getNickName());
    }

    @Test
    public void theSessionListLoadsMoreOnlyOnceThePageHasArrived() {
        TanTanActivity home = AppDriver.launch(TanTanActivity.class, null);
        XRecyclerView sessions = home.findViewById(R.id.recyclerView);
        // refresh() requests the first page; measuring to 400×800 and laying out on each step
        // binds the rows once the page arrives.
        sessions.refresh();
        sessions.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertTrue(TestBackend.await(() -> {
            sessions.layout(0, 0, 400, 800);
            return AppDriver.texts(sessions).contains("系统消息");
        }, 10000));

        // An idle scroll state at the end of the list asks for more. The footer, at the last
        // adapter position, is expected to be wrap-content while loading and to shrink to height 0
        // once the next page has arrived.
        sessions.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        View footer = sessions.findViewHolderForAdapterPosition(sessions.getAdapter().getItemCount() - 1).itemView;
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, footer.getLayoutParams().height);
        assertTrue(TestBackend.await(() -> footer.getLayoutParams().height == 0, 10000));
    }
}
