/*
 * Drives the fate feed, member search and live-room tabs, each hosted in a bare FragmentActivity,
 * and checks which activity a click starts by reading the intents Robolectric records on the
 * application. Each test runs signed in through setUp, and tearDown switches live rooms off again
 * so the live test's setting does not reach other tests. The static helpers host, shows and
 * nextStarted are also imported by NearbyScreensTest.
 */
package com.solvoza.assignation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.activity.SearchConditionFilterActivity;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.lookup.AddressDbCreator;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The fate feed, member search and live-room tabs against the backend stand-in, each in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

    @Before
    public void setUp() {
        TestBackend.registerAndSignIn(0, 30);
    }

    @After
    public void tearDown() {
        // Only the live test turns this on; resetting it after every test keeps the next test from
        // starting with live rooms enabled.
        TestBackend.start().setLive(false);
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns.
     */
    static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Lists load asynchronously, so this polls the visible texts for up to 8 seconds instead of
     * checking once.
     */
    static boolean shows(final View view, final String text) {
        return TestBackend.await(() -> AppDriver.texts(view).contains(text), 8000);
    }

    /**
     * Robolectric records started activities rather than opening them; each call takes the next
     * one from the queue, so reads must follow the order of the clicks.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fateFeedShowsMembersWhoOpenTheirProfileAndTheBannerOpensItsPage() {
        View root = host(FateFragment.newInstance());
        View list = root.findViewById(R.id.recyclerView);
        assertTrue(shows(list, "163cm"));
        assertTrue(AppDriver.texts(list).contains("24岁"));

        // findViewById returns the first matching row, so this taps the first member, whose uid is
        // expected to be 100001.
        list.findViewById(R.id.ll_container).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("uid"));
        assertEquals(ProfileDetailActivity.FromSource.FATE, profile.getSerializableExtra("from"));

        View banner = root.findViewById(R.id.imgFateBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The condition never holds, so the call is used only for its wait before the page intent
        // is read.
        TestBackend.await(() -> false, 0);
        Intent page = nextStarted();
        assertEquals(InfoDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("开通VIP会员", page.getStringExtra("title"));
        // The page URL is built on the api.base.url system property, which the test run must
        // supply.
        assertTrue(page.getStringExtra("url").startsWith(System.getProperty("api.base.url")));
    }

    @Test
    public void searchFiltersByTheProvinceSavedOnTheConditionScreen() throws Exception {
        // The province picker on the condition screen reads the copied address database, so it is
        // created first.
        new AddressDbCreator().createAddressDb();
        View root = host(SearchFragment.newInstance());
        View list = root.findViewById(R.id.recyclerView);
        assertTrue(shows(list, "小雨"));

        root.findViewById(R.id.rlContainerRight).performClick();
        // AppDriver starts the recorded intent as a real activity, so the filter screen can be
        // clicked.
        Activity filter = new AppDriver().start(nextStarted());
        assertEquals(SearchConditionFilterActivity.class, filter.getClass());
        filter.findViewById(R.id.rl_container_area).performClick();
        TestBackend.await(() -> false, 0);
        View picker = ((FragmentActivity) filter).getSupportFragmentManager().findFragmentByTag("province").getView();
        // Each press moves the picker down one entry, so 18 presses from index 0 select index 18,
        // the province checked just below and saved as the default index.
        for (int i = 0; i < 18; i++) {
            picker.findViewById(R.id.imgProvinceDown).performClick();
            TestBackend.await(() -> false, 0);
        }
        picker.findViewById(R.id.btnOk).performClick();
        TestBackend.await(() -> false, 0);
        assertEquals("广东省", AppDriver.texts(filter.findViewById(R.id.txtArea)).get(0));
        filter.findViewById(R.id.btnSave).performClick();
        // Saving closes the condition screen.
        assertTrue(filter.isFinishing());

        // Waiting for a row from the unfiltered list to disappear shows that the list reloaded
        // with the saved province.
        assertTrue(TestBackend.await(() -> !AppDriver.texts(list).contains("小雨"), 8000));
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("阿静", "22岁", "广东", "158cm")));
        // The saved value is the zero-based position in the picker, not a province code.
        assertEquals(18, AppConfigs.getSearchConfig().getDefaultProvinceIndex());

        list.findViewById(R.id.rl_container).performClick();
        Intent profile = nextStarted();
        assertEquals("100003", profile.getStringExtra("uid"));
        // The enum constant is spelled SERACH, as the profile screen declares it.
        assertEquals(ProfileDetailActivity.FromSource.SERACH, profile.getSerializableExtra("from"));
    }

    @Test
    public void liveTabListsTheRoomsFromTheServersUrlAndOpensOne() {
        // Live rooms are switched on before the online info is fetched, so the response reports
        // online.
        TestBackend.start().setLive(true);
        // What the splash screen stores from login/getZhiboUrl.
        GetVideoOnlineInfoResponse live = TestBackend.call(HttpApi.getInstance()::getVideoOnlineInfo);
        assertTrue(live.isOnline());
        Config config = AppConfigs.getConfig();
        config.setVideoOnlineResponse(live);
        AppConfigs.saveConfig(config);

        View list = host(VideoOnlineFragment.newInstance()).findViewById(R.id.recyclerView);
        // Waits for the first room row to be bound before reading its texts.
        assertTrue(TestBackend.await(() -> list.findViewById(R.id.ll_container) != null, 8000));
        // A row is expected to show a viewer count text ending in the suffix checked here.
        assertTrue(AppDriver.texts(list).stream().anyMatch(t -> t.endsWith("人在观看")));

        list.findViewById(R.id.ll_container).performClick();
        Intent room = nextStarted();
        assertEquals(InfoDisplayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("小雨的直播间", room.getStringExtra("title"));
    }
}
