package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ls.dsyh.R;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.lookup.AddressDbCreator;
import com.solvoza.assignation.lookup.ProfileOptions;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.SearchCondition;
import com.solvoza.assignation.sdk.bean.response.ConditionResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The partner conditions saved with user/saveCondition/v2, and the search filter that shares its pickers. */
@RunWith(RobolectricTestRunner.class)
public class ConditionFilterTest {

    /**
     * The last condition posted on RxBus tag 2; it stays null until the search filter saves.
     */
    private SearchCondition searched;

    @Subscribe(tag = 2)
    private void onSearch(SearchCondition condition) {
        searched = condition;
    }

    @Before
    public void setUp() {
        TestBackend.start();
        // Runs before each test, so the address database exists before any filter screen opens.
        new AddressDbCreator().createAddressDb();
        // Registering lets RxBus deliver tag-2 posts to the private onSearch. Without the matching
        // unRegister in tearDown, this test object would stay subscribed into later tests.
        RxBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        RxBus.getInstance().unRegister(this);
    }

    /**
     * Takes the last DialogFragment in the fragment manager's list, which is the picker opened
     * most recently. A picker must be showing: otherwise picker stays null and getView() throws.
     */
    private static View shownPicker(FragmentActivity screen) {
        DialogFragment picker = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) picker = (DialogFragment) fragment;
        }
        return picker.getView();
    }

    /** Opens a row's picker, taps the given arrows and confirms. */
    private static void choose(FragmentActivity screen, int rowId, int... arrows) {
        // Each click is followed by an idle of the main looper, so the dialog is committed and its
        // views exist before they are looked up.
        screen.findViewById(rowId).performClick();
        ProfileScreensTest.idle();
        View picker = shownPicker(screen);
        for (int arrow : arrows) {
            picker.findViewById(arrow).performClick();
            ProfileScreensTest.idle();
        }
        picker.findViewById(R.id.btnOk).performClick();
        ProfileScreensTest.idle();
    }

    @Test
    public void partnerConditionsAreSavedAndShowAgain() throws Exception {
        TestBackend.registerAndSignIn(1, 32);
        FragmentActivity filter = (FragmentActivity) ProfileMediaTest.open(FriendConditionHistoryFilterActivity::start);
        // One tap on the province arrow; the assertions below expect the area row to show 天津市.
        choose(filter, R.id.rl_container_area, R.id.imgProvinceDown);
        choose(filter, R.id.rl_container_age, R.id.imgMinAgeDown, R.id.imgMinAgeDown,
                R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown);
        // Two taps on the education arrow, read back as lower education id 2, which is the third
        // entry of ProfileOptions.educationOptions().
        choose(filter, R.id.rl_container_academic, R.id.imgDown, R.id.imgDown);
        filter.findViewById(R.id.btnSave).performClick();
        assertTrue(TestBackend.await(filter::isFinishing, 10000));

        ConditionResponse saved = TestBackend.<LoginResponse>call(HttpApi.getInstance()::getLoginInfo).getCondition();
        assertEquals(19, saved.getTaAgeMin());
        assertEquals(25, saved.getTaAgeMax());
        assertEquals(2, saved.getTaLowerEducationId());
        // A newly opened screen, after the first one closed, must show the saved values again.
        List<String> shown = ProfileScreensTest.texts(ProfileMediaTest.open(FriendConditionHistoryFilterActivity::start));
        assertTrue(shown.toString(), shown.contains("天津市"));
        assertTrue(shown.toString(), shown.contains("19~25岁"));
        assertTrue(shown.toString(), shown.contains(ProfileOptions.educationOptions()[2]));
    }

    @Test
    public void savingThePartnerConditionsUnchangedKeepsThem() throws Exception {
        TestBackend.registerAndSignIn(0, 34);
        FragmentActivity filter = (FragmentActivity) ProfileMediaTest.open(FriendConditionHistoryFilterActivity::start);
        choose(filter, R.id.rl_container_age, R.id.imgMinAgeDown, R.id.imgMinAgeDown,
                R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown, R.id.imgMaxAgeDown);
        choose(filter, R.id.rl_container_academic, R.id.imgDown, R.id.imgDown);
        filter.findViewById(R.id.btnSave).performClick();
        assertTrue(TestBackend.await(filter::isFinishing, 10000));

        FragmentActivity again = (FragmentActivity) ProfileMediaTest.open(FriendConditionHistoryFilterActivity::start);
        again.findViewById(R.id.btnSave).performClick();
        assertTrue(TestBackend.await(again::isFinishing, 10000));
        ConditionResponse saved = TestBackend.<LoginResponse>call(HttpApi.getInstance()::getLoginInfo).getCondition();
        assertEquals(19, saved.getTaAgeMin());
        assertEquals(25, saved.getTaAgeMax());
        assertEquals(2, saved.getTaLowerEducationId());
    }

    @Test
    public void anAgeWithNoLowerBoundSearchesUpToTheMaximum() throws Exception {
        TestBackend.registerAndSignIn(2, 29);
        FragmentActivity filter = (FragmentActivity) ProfileMediaTest.open(SearchConditionFilterActivity::start);
        // Two province taps lead to 河北省, as asserted below.
        choose(filter, R.id.rl_container_area, R.id.imgProvinceDown, R.id.imgProvinceDown);
        // Thirteen taps on the maximum-age arrow and none on the minimum. The posted condition is
        // expected to have min 0 and max 30, shown as 30岁以下.
        int[] thirteenDown = new int[13];
        java.util.Arrays.fill(thirteenDown, R.id.imgMaxAgeDown);
        choose(filter, R.id.rl_container_age, thirteenDown);
        filter.findViewById(R.id.btnSave).performClick();
        // A single idle is enough here, because the assertions expect both the finish and the bus
        // post without waiting on a request.
        ProfileScreensTest.idle();

        assertTrue(filter.isFinishing());
        assertEquals("河北省", searched.getProvince());
        // A minimum of 0 is what the search gets when no lower bound was chosen.
        assertEquals(0, searched.getMinAge());
        assertEquals(30, searched.getMaxAge());
        List<String> shown = ProfileScreensTest.texts(ProfileMediaTest.open(SearchConditionFilterActivity::start));
        assertTrue(shown.toString(), shown.contains("河北省"));
        assertTrue(shown.toString(), shown.contains("30岁以下"));
    }
}
