/*
 * Exercises the message screens under Robolectric against a local backend, with a newly registered
 * member signed in. It covers the message fragment's session list and greetings, the chat screen's
 * sending, answering, paying and SMS-proxy paths, the ringer screen for outgoing and incoming
 * calls, the background poller service, and the chat adapter's voice-clip downloads. Tests switch
 * the signed-in member with TestBackend.signIn to act as the other side through HttpApi, and grant
 * or revoke entitlements on the server. Screens are opened by replaying the intent a start method
 * records. Most checks poll with TestBackend.await because loading runs off the main thread, and
 * every click idles the main looper.
 */
package com.solvoza.assignation.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.activity.FocusHistoryActivity;
import com.solvoza.assignation.activity.IdentifyAuthActivity;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.activity.RingerActivity;
import com.solvoza.assignation.adapter.MessageDetailAdapter;
import com.solvoza.assignation.fragment.MessageFragment;
import com.solvoza.assignation.fragment.PersonalMessageFragment;
import com.solvoza.assignation.sdk.bean.common.message.MessageDetail;
import com.solvoza.assignation.sdk.bean.common.message.VoiceMessageBody;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.RingerCallResponse;
import com.solvoza.assignation.sdk.bean.response.SessionDetailResponse;
import com.solvoza.assignation.sdk.bean.response.SessionPageResponseV2;
import com.solvoza.assignation.sdk.bean.response.SessionResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.service.FloatService;
import com.solvoza.assignation.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import stubs.backend.BackendServer;

/** The message centre, a chat with a member, calls and the background poller, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MessagesTest {

    /** A seed member who answers a first greeting with her question and a red packet. */
    private static final String XIAOYU = "100001";
    /**
     * One day in milliseconds, 86,400,000. Added to the current time, it gives a grant that lasts
     * well past the test.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendServer server;
    private LoginResponse me;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Sex 0, age 30. Every greeting and grant below is made as this member unless a test signs
        // in as someone else.
        me = TestBackend.registerAndSignIn(0, 30);
        // The ringtone, as the device's media player would find it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each test is a fresh start of the app, where no ringer and no chat is open yet.
        RingerActivity.isShowing = false;
        // These are static flags, so without the reset they would keep whatever value a previous
        // test in the same run left.
        PersonalMessageFragment.setInMsgDetail(false);
    }

    @Test
    public void greetingASuggestedMemberOpensASessionThatLeadsToTheChat() throws Exception {
        // A bare FragmentActivity hosts the fragment. commitNow adds it at once, so its pager's
        // tabs and child fragments can be looked up right after.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageFragment.newInstance()).commitNow();
        View sessions = personalMessages(host).getView();
        // Suggested members appear with greet buttons once the list has loaded from the server.
        assertTrue(TestBackend.await(() -> !views(sessions, R.id.btnSayHello).isEmpty(), 10000));
        List<String> tabs = AppDriver.texts(host.findViewById(R.id.tabs));
        assertTrue(tabs.contains("通知") && tabs.contains("私信") && tabs.contains("最近联系"));
        // The empty-state texts show that the notification and recent-contact tabs loaded with
        // nothing in them.
        assertTrue(TestBackend.await(() -> AppDriver.texts(host.getWindow().getDecorView()).containsAll(
                Arrays.asList("暂无通知", "暂无最近联系人")), 5000));

        click(views(sessions, R.id.btnSayHello).get(0));
        // A greeted suggestion's button turns disabled. The test waits for that before reading the
        // new session back from the server.
        assertTrue(TestBackend.await(() -> views(sessions, R.id.btnSayHello).stream().anyMatch(v -> !v.isEnabled()), 10000));
        // The new member has no other chat partner yet, so the greeting's session is taken as the
        // first one the server lists.
        SessionResponse session = mySessions().get(0);

        ((XRecyclerView) sessions.findViewById(R.id.recyclerView)).refresh();
        // After the refresh the session row shows her nickname along with the greeting text.
        assertTrue(TestBackend.await(() -> AppDriver.texts(sessions).contains(session.getNickName()), 10000));
        assertTrue(AppDriver.texts(sessions).contains("她为你心动"));
        // Clicking the row that shows her nickname starts the chat, and the recorded intent
        // carries the session id.
        withText(sessions, R.id.rl_container, session.getNickName()).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(session.getSessionId(), chat.getStringExtra("sessionId"));
    }

    @Test
    public void theServiceAccountsCommandOpensPhoneBinding() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageFragment.newInstance()).commitNow();
        View sessions = personalMessages(host).getView();
        // A new member's list includes the system account's session.
        assertTrue(TestBackend.await(() -> AppDriver.texts(sessions).contains("系统消息"), 10000));
        withText(sessions, R.id.rl_container, "系统消息").performClick();
        // nextStarted skips any other activity starts, and AppDriver then builds the chat from the
        // chosen intent.
        MessageDetailActivity chat = (MessageDetailActivity) new AppDriver().start(nextStarted(MessageDetailActivity.class));
        assertTrue(TestBackend.await(() -> rows(chat).contains("绑定手机"), 10000));

        // The command row's first child is a TextView with clickable spans. Calling the first
        // span's onClick directly stands in for a tap on the link, since performClick on the
        // TextView does not reach a span.
        TextView command = (TextView) ((ViewGroup) views(chat.findViewById(R.id.recyclerView), R.id.ll_container_cmd).get(0)).getChildAt(0);
        ((Spanned) command.getText()).getSpans(0, command.length(), ClickableSpan.class)[0].onClick(command);
        // The span's command opens identity auth, and the screen stays open.
        Activity bind = new AppDriver().start(nextStarted(IdentifyAuthActivity.class));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aMemberWithMailSendsATextWithAnEmoji() throws Exception {
        // The mail grant comes after the greeting but before the chat opens, so the chat shows the
        // input bar instead of the pay bar.
        String sid = greet(XIAOYU);
        server.grant(me.getId(), "mail", System.currentTimeMillis() + DAY);
        MessageDetailActivity chat = openChat(sid);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_container).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_container_replay).getVisibility());

        EditText input = chat.findViewById(R.id.edtTxtContent);
        input.setText("周末一起爬山吧");
        click(chat.findViewById(R.id.imgEmoji));
        GridView emojis = chat.findViewById(R.id.gridview);
        assertTrue(emojis.isShown());
        // Grid item 0 appends its emoji code to the end of what is already typed.
        emojis.performItemClick(null, 0, 0);
        assertEquals("周末一起爬山吧[微笑]", input.getText().toString());

        click(chat.findViewById(R.id.txtSend));
        assertTrue(TestBackend.await(() -> rows(chat).contains("周末一起爬山吧[微笑]"), 10000));
        // Once the sent text shows in the list, the input is cleared.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void answeringHerQuestionAndOpeningHerRedPacketLetTheMemberReply() throws Exception {
        // Without a mail grant, the chat is usable here only through her question and red packet.
        MessageDetailActivity chat = openChat(greet(XIAOYU));
        // Her question arrives with the reply to the first greeting from this member.
        assertTrue(rows(chat).contains("周末你更喜欢怎么过？"));

        // Picking one option posts the answer. The other option disappears, and the input bar
        // stays hidden until the packet is opened.
        click(withText(chat.findViewById(R.id.recyclerView), R.id.txtQuestionDesc, "出去爬山"));
        assertTrue(TestBackend.await(() -> rows(chat).contains("回答了Ta的问题"), 10000));
        assertTrue(rows(chat).contains("出去爬山"));
        assertFalse(rows(chat).contains("宅在家看电影"));
        assertEquals(View.GONE, chat.findViewById(R.id.rl_container).getVisibility());

        // The first received-picture row is the red packet, and clicking it shows an alert dialog
        // with its message.
        click(views(chat.findViewById(R.id.recyclerView), R.id.rlRecvPicContainer).get(0));
        AlertDialog pocket = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(pocket).getMessage().toString().contains("送你一个红包"));
        click(pocket.getButton(AlertDialog.BUTTON_POSITIVE));
        // Opening the packet turns on the input bar without any mail grant, and the pay bar stays
        // hidden.
        assertTrue(TestBackend.await(() -> chat.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, chat.findViewById(R.id.rl_container_replay).getVisibility());

        send(chat, "爬山见");
        assertTrue(TestBackend.await(() -> rows(chat).contains("爬山见"), 10000));
    }

    @Test
    public void anInterceptedChatShowsThePayBarInsteadOfTheInputAndOffersUnpaidProducts() throws Exception {
        String sid = greet(XIAOYU);
        MessageDetailActivity chat = openChat(sid);
        // Without a mail grant, the pay bar replaces the input and the proxy status row is hidden.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_container_replay).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_container).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_container_msg_proxy_usage_status).getVisibility());

        click(chat.findViewById(R.id.txtReplay));
        // The pay dialog fragment is added only after its products load from the server, so the
        // test polls for its tag.
        assertTrue(TestBackend.await(() -> chat.getSupportFragmentManager().findFragmentByTag("frgt_pay_dialog") != null, 10000));
        View pay = chat.getSupportFragmentManager().findFragmentByTag("frgt_pay_dialog").getView();
        // The dialog's texts are joined with spaces, so a product name is found even when it is
        // split across views.
        assertTrue(String.join(" ", AppDriver.texts(pay)).contains("写信包月"));

        // The stand-in takes no payment: after paying, the chat still asks for it.
        click(pay.findViewById(R.id.btnPay));
        // The condition never holds, so this just waits one second for the pay request to finish.
        TestBackend.await(() -> false, 1000);
        // Opening the chat again is expected to show the pay bar once more.
        MessageDetailActivity again = openChat(sid);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_container_replay).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_container).getVisibility());
    }

    @Test
    public void aTextTheStandInRefusesIsNotShownAsSent() throws Exception {
        String sid = greet(XIAOYU);
        server.grant(me.getId(), "mail", System.currentTimeMillis() + DAY);
        MessageDetailActivity chat = openChat(sid);
        // Mail is revoked after the chat opened with the input bar, so the screen still lets a
        // send be tried and the server refuses it.
        server.grant(me.getId(), "mail", 0);

        send(chat, "还在吗");
        // The toast uses a custom view, read through toastText. A refused send keeps the text in
        // the input and adds no row, not even in a newly opened chat.
        assertTrue(TestBackend.await(() -> ShadowToast.getLatestToast() != null && "开通写信包月后即可回复".equals(toastText()), 10000));
        assertEquals("还在吗", ((EditText) chat.findViewById(R.id.edtTxtContent)).getText().toString());
        assertFalse(rows(chat).contains("还在吗"));
        assertFalse(rows(openChat(sid)).contains("还在吗"));
    }

    @Test
    public void smsProxySendingNeedsSvipAndTurnsOffWhenRefused() throws Exception {
        String sid = greet(XIAOYU);
        server.grant(me.getId(), "mail", System.currentTimeMillis() + DAY);
        MessageDetailActivity chat = openChat(sid);
        View proxy = chat.findViewById(R.id.ll_container_msg_proxy_usage_status);
        // With mail granted, the proxy status row is shown.
        assertEquals(View.VISIBLE, proxy.getVisibility());

        // Without the sxb grant, choosing the proxy shows a toast fragment and the icon stays in
        // its unused state.
        useProxy(chat);
        assertTrue(TestBackend.await(() -> chat.getSupportFragmentManager().findFragmentByTag("fragment_msg_proxy_toast") != null, 10000));
        assertEquals(R.drawable.icon_unuse_proxy_msg, proxyIcon(chat));

        // With sxb granted, the same choice switches the icon on, and a send adds the notice that
        // the message went out by SMS.
        server.grant(me.getId(), "sxb", System.currentTimeMillis() + DAY);
        useProxy(chat);
        assertTrue(TestBackend.await(() -> proxyIcon(chat) == R.drawable.icon_use_proxy_msg, 10000));
        send(chat, "晚上好");
        assertTrue(TestBackend.await(() -> rows(chat).contains("已短信通知Ta"), 10000));

        // Once sxb is revoked, the next send is refused. The icon switches back off, the toast
        // explains why, and the text is not listed.
        server.grant(me.getId(), "sxb", 0);
        send(chat, "早上好");
        assertTrue(TestBackend.await(() -> proxyIcon(chat) == R.drawable.icon_unuse_proxy_msg, 10000));
        assertEquals("短信代发需要开通收信宝", toastText());
        assertFalse(rows(chat).contains("早上好"));
    }

    @Test
    public void aCallFromTheChatRingsHerAndEndsInTheVipOffer() throws Exception {
        LoginResponse her = TestBackend.register(1, 26);
        // A member with sex 1, age 26 is greeted so the chat has a session to call in.
        MessageDetailActivity chat = openChat(greet(her.getId()));
        // The more button starts a call, and the ringer screen is built from the recorded intent.
        click(chat.findViewById(R.id.imgMore));
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RingerActivity ringer = (RingerActivity) new AppDriver().start(ring);
        // On a call this member places, the hang-up control is hidden.
        assertEquals(View.GONE, ringer.findViewById(R.id.ll_container_hug_up).getVisibility());

        // Sixteen seconds of looper time with no answer bring up the VIP video offer fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        View offer = ringer.getSupportFragmentManager().findFragmentByTag("vip_video_dialog_fragment").getView();
        click(offer.findViewById(R.id.btnOk));
        // Accepting the offer opens the info page, and the ringer finishes.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoDisplayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(ringer.isFinishing());

        // The call waits for her at the stand-in, from this member.
        TestBackend.await(() -> false, 1000);
        // Signs in as her to poll for the call, then back as this member so later requests go out
        // as him again.
        TestBackend.signIn(her);
        RingerCallResponse call = TestBackend.call(HttpApi.getInstance()::ringerCall);
        TestBackend.signIn(me);
        assertTrue(call.isPopup());
        assertEquals(me.getNickName(), call.getNickName());
    }

    @Test
    public void anIncomingCallCanBeAnsweredOnlyWithVipOrTurnedIntoAChat() throws Exception {
        LoginResponse her = TestBackend.register(1, 25);
        // Acting as her, she greets this member and places a voice call in that session.
        TestBackend.signIn(her);
        String sid = greet(me.getId());
        TestBackend.<String>call(o -> HttpApi.getInstance().videoCall(o, sid, "VOICE"));
        TestBackend.signIn(me);

        // As MainActivity opens it for a call the poller found.
        RingerCallResponse call = TestBackend.call(HttpApi.getInstance()::ringerCall);
        assertTrue(call.isPopup());
        // The ringer is started with the poller's call data and the call marked as needing
        // payment.
        RingerActivity ringer = (RingerActivity) open(c -> RingerActivity.start(c, call.getUrl(), call.getImg(),
                call.getTitle(), call.getSessionId(), call.getNickName(), true, null, true));
        // Answering without VIP shows the video offer, and the hint says the other side is
        // waiting.
        click(ringer.findViewById(R.id.ll_container_hug_up));
        View offer = ringer.getSupportFragmentManager().findFragmentByTag("vip_video_dialog_fragment").getView();
        assertTrue(AppDriver.texts(offer).contains("对方已接听，开通会员即可视频聊天"));
        assertTrue(AppDriver.texts(ringer.findViewById(R.id.txtHint)).contains("对方已接受，正在等待中..."));

        // Declining turns the call into a chat. The chat intent carries the session and her
        // nickname as title, and the ringer finishes.
        click(ringer.findViewById(R.id.ll_container_hug_down));
        Intent chat = nextStarted(MessageDetailActivity.class);
        assertEquals(sid, chat.getStringExtra("sessionId"));
        assertEquals(her.getNickName(), chat.getStringExtra("title"));
        assertTrue(ringer.isFinishing());
    }

    @Test
    public void theRingtoneKeepsPlayingWhileThePhoneIsIdle() throws Exception {
        // Idling lets the ringer set up and start its ringtone player.
        RingerActivity ringer = ringing(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ringtone(ringer).isPlaying());
        // Setting the call state to idle notifies the phone listener, and the ringtone must keep
        // playing.
        shadowOf((TelephonyManager) ringer.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(ringtone(ringer).isPlaying());
    }

    @Test
    public void anEndedRingtoneIsReleasedBeforeItRingsAgain() throws Exception {
        // The media info provider set in setUp gives every clip 3000 ms. After 3500 ms the first
        // player has ended, and the ringer must release it, reaching state END, and play a new
        // one.
        RingerActivity ringer = ringing(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer first = ringtone(ringer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(ringtone(ringer).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aClosedCallingScreenStopsItsTimeoutAndPhoneListener() throws Exception {
        // With callNeedPay false, the screen shows the dialing hint that is checked after destroy.
        ActivityController<RingerActivity> call = ringing(false);
        TextView hint = call.get().findViewById(R.id.txtHint);
        call.pause().stop().destroy();
        // Forty seconds of looper time after destroy. A timeout still scheduled would have changed
        // the hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("正在拨打...", hint.getText().toString());
        TelephonyManager phone = (TelephonyManager) call.get().getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE means the phone state listener was removed when the screen closed.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void thePollerBadgesAndListsANewMessageThatOpensItsChat() throws Exception {
        // The service account's welcome, read first
        TestBackend.<SessionDetailResponse>call(o -> HttpApi.getInstance().getSessionDetail(o, mySessions().get(0).getSessionId()));
        // The focus history screen holds the unread badge that the poller updates.
        Activity focus = open(FocusHistoryActivity::start);
        View badge = focus.findViewById(R.id.cvMessageUnReadContainer);
        LoginResponse her = TestBackend.register(1, 27);
        TestBackend.signIn(her);
        // She greets this member with source SEARCH, so one new unread message is waiting when he
        // signs back in.
        TestBackend.<String>call(o -> HttpApi.getInstance().greeting(o, me.getId(), "SEARCH"));
        TestBackend.signIn(me);

        // Creating and starting the service with start id 1 begins its polling.
        Robolectric.buildService(FloatService.class).create().startCommand(0, 1);
        assertTrue(TestBackend.await(() -> AppDriver.texts(badge).contains("1"), 10000));
        // The poller also starts a dialog screen listing the new message, found among any other
        // starts it makes.
        Intent polled = nextStarted(PollingMessageActivity.class);
        Activity dialog = new AppDriver().start(polled);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("你好，很高兴认识你！"));

        // Tapping her row in that dialog opens her chat and closes the dialog.
        click(withText(dialog.getWindow().getDecorView(), R.id.rl_container, her.getNickName()));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        // Her session is now first in this member's list.
        assertEquals(mySessions().get(0).getSessionId(), chat.getStringExtra("sessionId"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aVoiceClipThatDownloadsWhileTheListScrollsIsMarkedOnTheTappedMessage() {
        List<MessageDetail> details = new ArrayList<>();
        XRecyclerView list = voiceMessages(details, "img/voice-");
        // Taps the first voice row, which starts downloading that row's clip.
        click(list.findViewById(R.id.ll_container_voice_left_content));
        // The tapped row scrolls away before the clip arrives.
        list.scrollToPosition(40);
        // The adapter writes the downloaded flag back into the detail's JSON content. The mark
        // must land on detail 0, the tapped one, even though the rows on screen now show messages
        // near position 40.
        assertTrue(TestBackend.await(() -> details.stream().anyMatch(MessagesTest::isDownloaded), 10000));
        assertTrue(isDownloaded(details.get(0)));
    }

    @Test
    public void aVoiceClipThatFailsToDownloadIsLeftToFetchAgain() {
        List<MessageDetail> details = new ArrayList<>();
        XRecyclerView list = voiceMessages(details, "voice/missing-");
        click(list.findViewById(R.id.ll_container_voice_left_content));
        // Within two seconds a missing path never marks the clip as downloaded, so a later tap can
        // fetch it again.
        assertFalse(TestBackend.await(() -> isDownloaded(details.get(0)), 2000));
    }

    // ---------------------------------------------------------------- helpers

    /** A chat list of 40 received voice messages whose clips are at the stand-in's path plus their number. */
    private static XRecyclerView voiceMessages(List<MessageDetail> details, String path) {
        // Makes the folder the adapter saves clips into, since nothing else creates it here.
        new File(StorageUtils.getVoiceDirectory()).mkdirs();
        for (int i = 0; i < 40; i++) {
            VoiceMessageBody body = new VoiceMessageBody();
            // Each remote URL is the api.base.url system property plus the given path, the index
            // and ".png", so every message points at its own clip.
            body.remoteUrl = System.getProperty("api.base.url") + path + i + ".png";
            body.fileName = "voice-" + i + ".amr";
            MessageDetail detail = new MessageDetail();
            // Voice category and a left node make the adapter bind each detail as a received voice
            // row.
            detail.setCategory("VOICE");
            detail.setLeftNode(true);
            detail.setContent(JSON.toJSONString(body));
            details.add(detail);
        }
        // A plain host shows the adapter in an XRecyclerView, and idling lets the first rows bind
        // before the caller taps.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XRecyclerView list = new XRecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MessageDetailAdapter(host, details));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static boolean isDownloaded(MessageDetail detail) {
        // Parses the stored content again on each call, so a flag the adapter wrote back into the
        // JSON is seen.
        return JSON.parseObject(detail.getContent(), VoiceMessageBody.class).isDownloaded;
    }

    /** Greets a member as the search screens do and returns the session it opens. */
    private String greet(String uid) {
        // Greets with source SEARCH, then scans this member's sessions for the one whose uid
        // matches. If none matches, it throws an AssertionError.
        TestBackend.<String>call(o -> HttpApi.getInstance().greeting(o, uid, "SEARCH"));
        for (SessionResponse session : mySessions()) {
            if (uid.equals(session.getUid())) {
                return session.getSessionId();
            }
        }
        throw new AssertionError("no session with " + uid);
    }

    private static List<SessionResponse> mySessions() {
        // Reads only the first page, up to 20 sessions from offset 0.
        return TestBackend.<SessionPageResponseV2>call(o -> HttpApi.getInstance().listSessions(o, 20, 0)).getSessions().getContent();
    }

    /** The private message tab, once the pager has put it up. */
    private static PersonalMessageFragment personalMessages(FragmentActivity host) {
        // A one-element array lets the lambda hand its result out. The loop keeps the last
        // PersonalMessageFragment that already has a view.
        PersonalMessageFragment[] tab = new PersonalMessageFragment[1];
        TestBackend.await(() -> {
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PersonalMessageFragment && fragment.getView() != null) {
                    tab[0] = (PersonalMessageFragment) fragment;
                }
            }
            return tab[0] != null;
        }, 5000);
        // If the pager never put the tab up within 5 seconds, the test stops here with this
        // message.
        assertNotNull("no private message tab", tab[0]);
        return tab[0];
    }

    private static Activity open(Consumer<Context> start) throws Exception {
        // A plain host activity receives the start call, and the intent it records is then built
        // into the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return new AppDriver().start(shadowOf(host).getNextStartedActivity());
    }

    /** A call she rings, as MainActivity opens it for a call the poller found. */
    private static ActivityController<RingerActivity> ringing(boolean callNeedPay) {
        // Starts the ringer from a plain host with session "s1" and no URL or image. callNeedPay
        // picks between the paid and the dialing behaviour.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RingerActivity.start(host, null, null, "视频聊天", "s1", "小雨", true, null, callNeedPay);
        return Robolectric.buildActivity(RingerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static MediaPlayer ringtone(RingerActivity ringer) throws Exception {
        // ringtonePlayer is private and is replaced while the ringer runs, so it is read
        // reflectively on every check.
        Field field = RingerActivity.class.getDeclaredField("ringtonePlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(ringer);
    }

    private static MessageDetailActivity openChat(String sessionId) throws Exception {
        MessageDetailActivity chat = (MessageDetailActivity) open(c -> MessageDetailActivity.start(c, sessionId, "Ta"));
        // Waits for at least one row, so the chat has loaded from the server before the caller
        // checks it.
        assertTrue(TestBackend.await(() -> !rows(chat).isEmpty(), 10000));
        return chat;
    }

    /** Waits for the app to start an activity of the class; the service's polls answer in any order. */
    private static Intent nextStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Takes recorded starts one by one until one of the class is found. The starts it
            // passes over are dropped from the queue for good.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 10000);
        // If nothing of the class started within 10 seconds, the test fails here.
        if (found[0] == null) {
            throw new AssertionError(cls.getSimpleName() + " not started");
        }
        return found[0];
    }

    private static void send(MessageDetailActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edtTxtContent)).setText(text);
        // Sending goes through the same click helper, so the looper runs after it.
        click(chat.findViewById(R.id.txtSend));
    }

    private static void useProxy(MessageDetailActivity chat) {
        // Opens the proxy choice fragment, then taps its use option.
        click(chat.findViewById(R.id.ll_container_msg_proxy_usage_status));
        click(chat.getSupportFragmentManager().findFragmentByTag("ll_container_msg_proxy_usage_status").getView().findViewById(R.id.txt_use));
    }

    private static int proxyIcon(MessageDetailActivity chat) {
        // getCreatedFromResId gives the resource id the current drawable was loaded from, so the
        // icon can be compared with R.drawable values.
        return shadowOf(((ImageView) chat.findViewById(R.id.img_use_proxy_hint)).getDrawable()).getCreatedFromResId();
    }

    private static String toastText() {
        // Toasts here use a custom layout, so the text is read from its tvToastContent view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastContent)).getText().toString();
    }

    private static List<String> rows(Activity chat) {
        return AppDriver.texts(chat.findViewById(R.id.recyclerView));
    }

    /** Clicks and runs the main looper, so a bound click's debounce opens again. */
    private static void click(View view) {
        // Without the idle, the click's debounce would stay closed and a second click on the same
        // view would be ignored.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // isShown is false for a view that is hidden itself or under a hidden parent, so rows that
        // are not on screen do not match.
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        // Walks the tree depth first, so matches come out in layout order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The shown view with this id whose texts include the given one. */
    private static View withText(View root, int id, String text) {
        // Returns the first match in depth-first order. If no view of that id shows the text, it
        // throws an AssertionError.
        for (View view : views(root, id)) {
            if (AppDriver.texts(view).contains(text)) {
                return view;
            }
        }
        throw new AssertionError("no view showing " + text);
    }
}
