/*
 * Checks the address pickers against the address database that AddressDbCreator creates before
 * each test. A DialogHost shows each dialog in an activity, clicks its arrow buttons and records
 * bus posts. The area picker reports the indexes it was stepped to, and its list survives
 * recreation of its activity. The home and live place pickers write the chosen names and codes
 * into the profile node they were given and post on tag 9 or 8 on OK. Both kinds close only on a
 * touch above their panel.
 */
package com.solvoza.assignation.widget;

import static com.solvoza.assignation.widget.DialogHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.cache.DatabaseManager;
import com.solvoza.assignation.lookup.AddressDbCreator;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The place pickers read the shipped address database and hand back what was picked in it. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickersTest {
    private DialogHost host;

    @Before
    public void setUp() {
        // The database must exist before any picker queries it, so it is created before the host
        // and the dialogs.
        new AddressDbCreator().createAddressDb();
        host = new DialogHost();
    }

    @After
    public void tearDown() {
        // Unregisters the host from RxBus, so posts from one test don't reach a later test's host.
        host.release();
    }

    @Test
    public void areaPickerReportsTheProvinceStepped() {
        final AreaPickerDialog dialog = AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, 0, 0, 0);
        // The data source is supplied from outside, and onComplete below reads names back from it
        // by index.
        dialog.setProvinceDataSource(DatabaseManager.AddressQuery.listProvinces());
        final List<String> picked = new ArrayList<>();
        dialog.setOnCompleteListener(new AreaPickerDialog.OnCompleteListener() {
            @Override
            public void onComplete(int province, int city, int country) {
                picked.add(dialog.getProvinceDataSource().get(province).getName() + " " + city + " " + country);
            }
        });
        View root = host.show(dialog);
        // Eighteen steps down from index 0 land on index 18, which the assertion expects to be 广东省
        // in the shipped list.
        click(root, R.id.imgProvinceDown, 18);
        click(root, R.id.btnOk);
        // City and district stay 0 because only the province was stepped.
        assertEquals(Arrays.asList("广东省 0 0"), picked);
    }

    @Test
    public void areaPickerIsBuiltAgainWhenItsActivityIsRecreated() {
        // Its own activity built through a controller, since recreate is called on the controller.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AreaPickerDialog dialog = AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, 18, 0, 0);
        dialog.setProvinceDataSource(DatabaseManager.AddressQuery.listProvinces());
        dialog.show(controller.get().getSupportFragmentManager(), "province");
        DialogHost.idle();
        // The fragment manager restores the dialog under its tag, and the restored view must show
        // the province even though no data source is set on it again.
        controller.recreate();
        DialogHost.idle();
        AreaPickerDialog restored = (AreaPickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("province");
        assertTrue(AppDriver.texts(restored.getView()).contains("广东省"));
    }

    @Test
    public void placePickersCloseOnATouchAboveTheirPanelOnly() {
        assertTrue(host.closesOnATouchAboveItsPanelOnly(AreaPickerDialog.newInstance(AreaPickerDialog.Type.PROVINCE, 0, 0, 0)));
        assertTrue(host.closesOnATouchAboveItsPanelOnly(HomePlacePickerDialog.newInstance(new ProfileInfoRightNode(), "440100")));
    }

    @Test
    public void homePlaceOpensOnTheCityAndFollowsANewProvince() {
        ProfileInfoRightNode node = new ProfileInfoRightNode();
        View root = host.show(HomePlacePickerDialog.newInstance(node, "440100"));
        // Two steps down from the city with code 440100 give the city with code 440300.
        click(root, R.id.imgCityDown, 2);
        click(root, R.id.btnOk);
        assertEquals("广东省 深圳市", node.nativePlace);
        assertEquals("440300", node.cityCode);

        // Reopens on the code just written; one step up changes the province, the city list
        // follows it, and one step down then gives code 430200.
        root = host.show(HomePlacePickerDialog.newInstance(node, node.cityCode));
        click(root, R.id.imgProvinceUp);
        click(root, R.id.imgCityDown);
        click(root, R.id.btnOk);
        assertEquals("湖南省", node.province);
        assertEquals("株洲市", node.city);
        assertEquals("430200", node.cityCode);
        // One tag 9 post per OK.
        assertEquals(Arrays.asList("9", "9"), host.posts);
    }

    @Test
    public void livePlaceWritesProvinceCityAndDistrict() {
        ProfileInfoLeftNode node = new ProfileInfoLeftNode();
        View root = host.show(LivePlacePickerDialog.newInstance(node, "440106"));
        // One step down from district 440106 gives 440111.
        click(root, R.id.imgCountryDown);
        click(root, R.id.btnOk);
        assertEquals(Arrays.asList("广东省", "广州市", "白云区", "440111"),
                Arrays.asList(node.province, node.city, node.country, node.liveCountryCode));

        root = host.show(LivePlacePickerDialog.newInstance(node, node.liveCountryCode));
        // Stepping the city also changes the district, which the test checks through the parent
        // code of the new district code.
        click(root, R.id.imgCityDown);
        click(root, R.id.btnOk);
        assertEquals("韶关市", node.city);
        assertEquals("440200", DatabaseManager.AddressQuery.getCountryParentCode(node.liveCountryCode));
        // One tag 8 post per OK.
        assertEquals(Arrays.asList("8", "8"), host.posts);
    }
}
