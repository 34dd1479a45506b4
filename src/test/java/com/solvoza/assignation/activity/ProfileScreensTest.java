/*
 * Tests the profile tab, the three-page profile editor, the follow list and the credit level
 * screen end to end against TestBackend. setUp starts the backend and builds the address database
 * before each test, so pickers that read it have data. Static helpers drive the UI: idle drains
 * the main looper after each tap, texts collects visible strings through AppDriver, and withText
 * finds a TextView by exact text. pickFirst, tapTag and save operate the editor's cells, tag
 * groups and save button. Screens open through ProfileMediaTest.open; backend state is set up and
 * read back with HttpApi calls wrapped by TestBackend.call, and signIn refreshes the cached
 * profile.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.fragment.ProfileFragment;
import com.solvoza.assignation.lookup.AddressDbCreator;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The profile tab, the three-step profile editor, the follow list and the credit level, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // As SplashActivity does at launch: the bundled address database the pickers read.
        new AddressDbCreator().createAddressDb();
    }

    static void idle() {
        // Runs every task queued on the main looper, so clicks, fragment commits and posted UI
        // updates take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    static View withText(View root, String text) {
        // Searches depth-first and returns the first exact match. contentEquals compares
        // characters, so styled text also matches. Returns null when nothing matches, and callers
        // that dereference the result then fail with NullPointerException.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theProfileTabShowsMyNameAndOpensEachEntry() throws Exception {
        LoginResponse me = TestBackend.registerAndSignIn(2, 27);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously to a bare FragmentActivity's content view,
        // so the tab runs without the app's main screen.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ProfileFragment.newInstance()).commitNow();
        idle();
        View root = main.getWindow().getDecorView();
        // The header TextView joins the nickname and a second line with "\n".
        assertTrue(texts(main).contains(me.getNickName() + "\n查看个人主页"));

        String[][] entries = {{"我的资料", "ProfileInfoActivity"}, {"诚信等级", "CreditLevelActivity"},
                {"我的相册", "ProfileAlbumActivity"}, {"征友条件", "FriendConditionHistoryFilterActivity"},
                {"我的关注", "FocusHistoryActivity"}, {"语音介绍", "IntroduceActivity"}, {"设置", "SettingActivity"},
                {"通知", "NotificationActivity"}, {"会员中心", "VipCenterActivity"}};
        // Each label's parent is the clickable row. getNextStartedActivity removes the Intent it
        // returns, so each pass checks only the row just tapped, and the label is the assertion
        // message.
        for (String[] entry : entries) {
            ((View) withText(root, entry[0]).getParent()).performClick();
            idle();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(entry[0], "com.solvoza.assignation.activity." + entry[1], opened.getComponent().getClassName());
        }
        main.findViewById(R.id.imgAvatar).performClick();
        assertEquals(UploadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((View) main.findViewById(R.id.txtNickName).getParent()).performClick();
        assertEquals(ProfileInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A profile change (bus 10) refetches user/getMyInfo and keeps it.
        TestBackend.<LoginResponse>call(o -> HttpApi.getInstance().updateProfileStepOne(o, "新名字", null, null, null, null, null, null, null, null));
        RxBus.getInstance().post(10, "");
        assertTrue(TestBackend.await(() -> "新名字".equals(AppConfigs.getLoginResponse().getNickName()), 10000));
    }

    /** Taps a profile cell and confirms the picker it opens with its first choice. */
    private static void pickFirst(FragmentActivity screen, int cellId) {
        screen.findViewById(cellId).performClick();
        idle();
        DialogFragment picker = null;
        // Keeps the last DialogFragment in the manager's list. If there is none, picker stays null
        // and the click below throws.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) picker = (DialogFragment) fragment;
        }
        // Confirms the picker's initial selection, which is its first choice.
        picker.getView().findViewById(R.id.btnOk).performClick();
        idle();
    }

    private static void tapTag(FragmentActivity screen, int flowId) {
        ((ViewGroup) screen.findViewById(flowId)).getChildAt(0).performClick();
        idle();
    }

    private static void save(FragmentActivity screen, final int nextPage) {
        screen.findViewById(R.id.btnSave).performClick();
        final android.support.v4.view.ViewPager pager = screen.findViewById(R.id.id_stickynavlayout_viewpager);
        // A negative nextPage stands for the last page, where saving closes the editor; otherwise
        // this waits up to 10000 ms for the pager to reach nextPage.
        assertTrue(TestBackend.await(() -> nextPage < 0 ? screen.isFinishing() : pager.getCurrentItem() == nextPage, 10000));
    }

    @Test
    public void theThreeStepsAreSavedAndShowAgainWhenTheEditorReopens() throws Exception {
        TestBackend.registerAndSignIn(1, 30);
        FragmentActivity editor = (FragmentActivity) ProfileMediaTest.open(ProfileInfoActivity::start);
        View save = editor.findViewById(R.id.btnSave);
        assertFalse(save.isEnabled());
        for (int cell : new int[]{R.id.left_node_birth, R.id.left_node_live, R.id.left_node_height, R.id.left_node_weight}) {
            pickFirst(editor, cell);
        }
        // Four of the five step-one cells still leave Save disabled; the blood cell is the fifth
        // and enables it.
        assertFalse(save.isEnabled());
        pickFirst(editor, R.id.left_node_blood);
        assertTrue(save.isEnabled());
        save(editor, 1);

        tapTag(editor, R.id.flowLayoutFeature);
        tapTag(editor, R.id.flowLayoutInterest);
        save(editor, 2);

        for (int cell : new int[]{R.id.right_node_native_place, R.id.right_node_education, R.id.right_node_profession,
                R.id.right_node_salary, R.id.right_node_charm, R.id.right_node_marry, R.id.right_node_have_house,
                R.id.right_node_will_distance_love, R.id.right_node_type_Of_like, R.id.right_node_will_intimate_behavior,
                R.id.right_node_will_live_parent, R.id.right_node_will_have_baby}) {
            pickFirst(editor, cell);
        }
        // -1 because the third save finishes the editor instead of moving the pager.
        save(editor, -1);

        LoginResponse stored = TestBackend.call(HttpApi.getInstance()::getLoginInfo);
        assertEquals(100, stored.getCompleteness());
        // The cached login response must match the backend after saving.
        assertEquals(stored.getCountryCode(), AppConfigs.getLoginResponse().getCountryCode());
        FragmentActivity reopened = (FragmentActivity) ProfileMediaTest.open(ProfileInfoActivity::start);
        List<String> shown = texts(reopened);
        assertTrue(shown.toString(), shown.contains("资料完善度100%"));
        // The reopened editor reads the saved values back, including the place text from the first
        // address choice.
        assertTrue(shown.toString(), shown.contains("北京市 北京市"));
    }

    @Test
    public void theInterestsStepIsNotSentUntilBothTagGroupsHaveAChoice() throws Exception {
        LoginResponse me = TestBackend.registerAndSignIn(2, 24);
        // Stores a complete first step directly, then signIn caches the returned profile, which is
        // what makes the editor open on page 1.
        TestBackend.signIn(TestBackend.<LoginResponse>call(o -> HttpApi.getInstance().updateProfileStepOne(o,
                me.getNickName(), "1994-05-06", "北京市", "北京市", "东城区", 100, 165, "O", "110101")));
        FragmentActivity editor = (FragmentActivity) ProfileMediaTest.open(ProfileInfoActivity::start);
        // The stored first step is complete, so the editor opens on the second.
        assertEquals(1, ((android.support.v4.view.ViewPager) editor.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        View save = editor.findViewById(R.id.btnSave);
        assertFalse(save.isEnabled());
        tapTag(editor, R.id.flowLayoutFeature);
        assertFalse(save.isEnabled());
        tapTag(editor, R.id.flowLayoutInterest);
        assertTrue(save.isEnabled());
        // A second tap on the same interest tag clears it, and Save is disabled again.
        tapTag(editor, R.id.flowLayoutInterest);
        assertFalse(save.isEnabled());
    }

    @Test
    public void theFollowListShowsTheMembersIFollow() throws Exception {
        LoginResponse other = TestBackend.register(2, 26);
        TestBackend.registerAndSignIn(1, 29);
        // Called once, so other ends up followed by the signed-in member.
        TestBackend.<String>call(o -> HttpApi.getInstance().followOrCancelUser(o, other.getId()));
        Activity follows = ProfileMediaTest.open(FocusHistoryActivity::start);
        assertTrue(TestBackend.await(() -> texts(follows).contains(other.getNickName()), 10000));
        ((View) withText(follows.getWindow().getDecorView(), other.getNickName()).getParent().getParent()).performClick();
        Intent profile = shadowOf(follows).getNextStartedActivity();
        assertEquals(ProfileDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The detail screen receives the followed member's id under "uid".
        assertEquals(other.getId(), profile.getStringExtra("uid"));
    }

    @Test
    public void scrollingToTheEndOfTheFollowListAddsNoCopies() throws Exception {
        LoginResponse other = TestBackend.register(2, 25);
        TestBackend.registerAndSignIn(1, 33);
        TestBackend.<String>call(o -> HttpApi.getInstance().followOrCancelUser(o, other.getId()));
        Activity follows = ProfileMediaTest.open(FocusHistoryActivity::start);
        assertTrue(TestBackend.await(() -> texts(follows).contains(other.getNickName()), 10000));
        ((android.support.v7.widget.RecyclerView) follows.findViewById(R.id.recyclerView))
                .onScrollStateChanged(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
        // Waits the full 2000 ms for any further page request to come back.
        TestBackend.await(() -> false, 2000);
        // Counts occurrences across all visible texts; a second load of the same page would show
        // the name twice.
        assertEquals(1, java.util.Collections.frequency(texts(follows), other.getNickName()));
    }

    @Test
    public void anEmptyFollowListShowsTheHint() throws Exception {
        TestBackend.registerAndSignIn(1, 35);
        Activity follows = ProfileMediaTest.open(FocusHistoryActivity::start);
        // The hint appears when the follow list is empty.
        assertTrue(TestBackend.await(() -> texts(follows).contains("暂无访客，快去缘分页找找"), 10000));
    }

    @Test
    public void theCreditLevelCountsWhatTheMemberHasDone() throws Exception {
        TestBackend.registerAndSignIn(2, 22);
        TestBackend.<String>call(o -> HttpApi.getInstance().getSmsCaptcha(o, "13800000022", "app"));
        // start() returns the backend here, and its smsCode gives the code issued for that number
        // by getSmsCaptcha.
        TestBackend.<String>call(o -> HttpApi.getInstance().bindPhone(o, "13800000022", TestBackend.start().smsCode("13800000022")));
        // Signs in again with the refreshed profile, so the cache holds the bound phone before the
        // screen opens.
        TestBackend.signIn(TestBackend.call(HttpApi.getInstance()::getLoginInfo));
        Activity credit = ProfileMediaTest.open(CreditLevelActivity::start);
        List<String> shown = texts(credit);
        // The star row and both status labels must appear; each label reflects one thing the
        // member has or has not done.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("☆★☆", "未上传", "已绑定")));
    }
}
