/*
 * Exercises the nearby tab: the map and list modes of LocationFragment, the round avatar bitmap
 * used for markers, how LocationHelper saves a location fix, and the batch greeting button for VIP
 * and non-VIP users. Greetings are confirmed by fetching the nearby list from the backend again
 * and reading each member's greeted flag. The w360dp-h640dp-xxhdpi qualifier gives a screen 640 ×
 * 3 = 1920 px high, well above the 800 px that the map layout needs.
 */
package com.solvoza.assignation.fragment;

import static com.solvoza.assignation.fragment.FeedScreensTest.host;
import static com.solvoza.assignation.fragment.FeedScreensTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.lookup.LocationHelper;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.widget.ChooseLikeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby tab: the AMap 2D map with avatar markers (laid out at random screen points, which needs
 * a screen over 800 px high) and the list with its batch greeting.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NearbyScreensTest {
    /**
     * The registered user, kept so the VIP test can grant rights to this id.
     */
    private LoginResponse me;

    @Before
    public void setUp() {
        me = TestBackend.registerAndSignIn(0, 30);
    }

    /**
     * Fetches a fresh list on each call, so the greeted flags reflect the backend's state rather
     * than anything cached in the screen.
     */
    private static List<FateNearByResponse> nearby() {
        return TestBackend.call(HttpApi.getInstance()::listFateNearby);
    }

    /**
     * Markers with no attached object are skipped, so only markers carrying data count as avatars.
     */
    private static List<Marker> avatarMarkers(AMap map) {
        List<Marker> out = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() != null) {
                out.add(marker);
            }
        }
        return out;
    }

    /** Where to tap an avatar marker on the map away from the own-position marker, once one is there. */
    private static Point avatarClearOf(LatLng own, MapView mapView) {
        // Takes the first avatar more than 200 px from the own marker and more than 100 px from
        // the map's top and bottom edges. For example, own marker at (540, 900) and an avatar at
        // (540, 1200): 300 px apart and inside the band, so it taps (540, 1190), 10 px above the
        // anchor. While no avatar qualifies it returns null, which keeps the caller polling.
        AMap map = mapView.getMap();
        Point self = map.getProjection().toScreenLocation(own);
        for (Marker marker : avatarMarkers(map)) {
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - self.x, p.y - self.y) > 200 && p.y > 100 && p.y < mapView.getHeight() - 100) {
                return new Point(p.x, p.y - 10);
            }
        }
        return null;
    }

    private static void tap(View view, Point p) {
        // Down and up at the same point 50 ms apart form a single tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // A single tap is confirmed once the double-tap timeout has passed.
        TestBackend.await(() -> false, 500);
    }

    @Test
    public void tappingAnAvatarOnTheMapAndLikingItGreetsThatMember() {
        // Where LocationHelper saves a fix.
        Config config = AppConfigs.getConfig();
        // A saved fix lets the map screen show the map instead of the placeholder checked in
        // another test.
        config.setLat(39.9);
        config.setLon(116.4);
        AppConfigs.saveConfig(config);
        LocationFragment location = LocationFragment.newInstance();
        host(location);
        // The map screen lives in the child container, and its MapView is the first child of its
        // root view.
        MapNearByFragment mapScreen = (MapNearByFragment) location.getChildFragmentManager().findFragmentById(R.id.fl_container);
        MapView mapView = (MapView) ((ViewGroup) mapScreen.getView()).getChildAt(0);
        // A one-element array lets the lambda hand out the point it found.
        final Point[] target = new Point[1];
        assertTrue(TestBackend.await(() -> (target[0] = avatarClearOf(new LatLng(39.9, 116.4), mapView)) != null, 8000));
        tap(mapView, target[0]);
        ChooseLikeDialog dialog = (ChooseLikeDialog) location.getChildFragmentManager().findFragmentByTag("choose_like_dialog");
        assertNotNull(dialog);
        // The nickname shown in the dialog is the key for finding the same member in the backend's
        // list.
        String nickName = AppDriver.texts(dialog.getView().findViewById(R.id.txtNickName)).get(0);
        dialog.getView().findViewById(R.id.img_like).performClick();

        // The greeting is sent asynchronously, so the test polls the backend until that member
        // shows as greeted.
        assertTrue(TestBackend.await(() -> {
            for (FateNearByResponse user : nearby()) {
                if (user.getNickName().equals(nickName)) {
                    return user.isGreeted();
                }
            }
            return false;
        }, 8000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideAvatarBecomesAWholeRoundMarkerAtThreeQuartersSize() {
        // NATIVE graphics mode makes Robolectric really draw pixels, which the pixel checks below
        // need.
        Bitmap avatar = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        // A 200 × 100 source comes back as 150 × 75, three quarters of each side.
        Bitmap icon = MapNearByFragment.toRoundBitmap(avatar);
        assertEquals(150, icon.getWidth());
        assertEquals(75, icon.getHeight());
        // The circle's middle and its left and bottom edges are drawn, a corner is left clear.
        assertEquals(Color.RED, icon.getPixel(75, 37));
        assertEquals(Color.RED, icon.getPixel(40, 37));
        assertEquals(Color.RED, icon.getPixel(75, 72));
        assertEquals(0, Color.alpha(icon.getPixel(45, 5)));
    }

    @Test
    public void withoutASavedLocationAPlaceholderCoversTheMap() {
        // Nothing has been saved to the config in this test, so the frame holds the map plus an
        // image covering it as its second child.
        ViewGroup frame = (ViewGroup) host(new MapNearByFragment());
        assertEquals(2, frame.getChildCount());
        assertTrue(frame.getChildAt(1) instanceof ImageView);
    }

    @Test
    public void onlyAnErrorFreeFixReplacesTheSavedLocation() {
        // Feeds a good fix, then one carrying a nonzero error code; the saved values must still be
        // those of the first fix.
        LocationHelper helper = LocationHelper.getInstance(RuntimeEnvironment.getApplication());
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setProvince("上海市");
        fix.setCity("上海市");
        helper.onLocationChanged(fix);
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(13);
        helper.onLocationChanged(failed);

        Config config = AppConfigs.getConfig();
        assertEquals(31.23, config.getLat(), 0);
        assertEquals(121.47, config.getLon(), 0);
        assertEquals("上海市", config.getProvince());
    }

    @Test
    public void theListModeGreetsEveryoneNotYetGreetedAtOnce() {
        LocationFragment location = LocationFragment.newInstance();
        View root = host(location);
        // The right header control switches the tab to list mode.
        root.findViewById(R.id.rlContainerRight).performClick();
        TestBackend.await(() -> false, 0);
        View list = location.getChildFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertTrue(shows(list, "小雨"));
        // Nobody is greeted before the batch button is pressed.
        assertFalse(AppDriver.texts(list).contains("已打招呼"));

        View batch = list.findViewById(R.id.btnGreetingBatch);
        assertEquals(View.VISIBLE, batch.getVisibility());
        batch.performClick();
        assertTrue(shows(list, "已打招呼"));
        // After the batch greeting, every member the backend lists must be greeted, not only those
        // visible on screen.
        for (FateNearByResponse user : nearby()) {
            assertTrue(user.isGreeted());
        }
    }

    @Test
    public void batchGreetingIsNotOfferedWhileVipLasts() {
        // Grants VIP until one day from now (86400000 ms = 24 h), then signs in again with fresh
        // login info so the client sees the new rights.
        TestBackend.start().grant(me.getId(), "vip", System.currentTimeMillis() + 86400000L);
        TestBackend.signIn(TestBackend.call(HttpApi.getInstance()::getLoginInfo));
        View root = host(new Nearby1Fragment());
        assertEquals(View.GONE, root.findViewById(R.id.btnGreetingBatch).getVisibility());
    }
}
