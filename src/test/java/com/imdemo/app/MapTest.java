/*
 * Tests the map feature without a real map engine: the place picker's list and result, its toast
 * when there is no location, the fallback from an unsupported map type to the Baidu helper, and
 * Parcel round trips for route types. Further cases cover the traffic and building switches, the
 * height animator, the location check's ready-or-due rule and indoor file name matching. Static
 * fakes for the device location, the places and the ready flag are cleared after each test.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapsdkplatform.comapi.synchronization.data.RouteLineInfo;
import com.lanrafen.chat.yanxun.map.MapPickerActivity;
import com.lanrafen.chat.yanxun.map.helper.BaiduMapHelper;
import com.lanrafen.chat.yanxun.map.helper.MapHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.net.BikingRouteLineCreator;
import app.net.BusLineResultCreator;
import app.net.LocationCheckTask;
import app.net.LocationChecker;
import app.net.LocationStatus;
import app.net.MapControls;
import app.net.MapViewHeightAnimator;
import app.net.PrefixFileFilter;
import app.net.RouteLineInfoCreator;
import app.net.WalkingRouteResultCreator;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @After
    public void tearDown() {
        LocationClient.deviceLocation = null;
        PoiSearch.places.clear();
        // The ready flag is static as well, and locationCheckRunsWhenReadyOrDue leaves it changed
        // when an assert fails.
        LocationStatus.ready = false;
    }

    @Test
    public void pickingANearbyPlaceReturnsItWithASnapshot() {
        LocationClient.deviceLocation = new BDLocation(31.2304, 121.4737, BDLocation.TypeGpsLocation);
        // Far Town is 0.27° of latitude away, about 30 km, and is expected not to be listed,
        // leaving two places.
        PoiSearch.places.add(new PoiInfo("far", "Far Town", "", new LatLng(31.5, 121.4737)));
        PoiSearch.places.add(new PoiInfo("b", "People's Park", "", new LatLng(31.2330, 121.4737)));
        // City Hall is added last but is nearest (0.0006° against 0.0026°), and the asserts expect
        // it first, so the list is not in the order added.
        PoiSearch.places.add(new PoiInfo("a", "City Hall", "", new LatLng(31.2310, 121.4737)));
        Activity picker = Robolectric.buildActivity(MapPickerActivity.class,
                new Intent().putExtra("from_chat_activity", true)).setup().get();
        ListView list = picker.findViewById(R.id.lv_poi);
        TestServer.waitFor(() -> list.getCount() == 2);
        assertEquals("City Hall", list.getItemAtPosition(0));

        // Position 1 is People's Park, so the result must carry its coordinates, not the first
        // row's.
        list.performItemClick(null, 1, 1);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        Intent data = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(31.2330, data.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(121.4737, data.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("People's Park", data.getStringExtra("address"));
        // The snapshot is a real file written by the picker and must not be empty.
        assertTrue(new File(data.getStringExtra("snapshot")).length() > 0);
    }

    @Test
    public void pickerWithoutALocationSaysSoAndStaysOpen() {
        // No fake device location is set, so the locating step fails.
        Activity picker = Robolectric.buildActivity(MapPickerActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure code from the location client is shown after the message text.
        assertEquals("定位失败: 62", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void unsupportedMapTypeFallsBackToBaidu() {
        // Asking for Google maps still yields the Baidu helper.
        assertTrue(MapHelper.createHelper(MapHelper.MapType.GOOGLE) instanceof BaiduMapHelper);
        assertTrue(MapHelper.createHelper(MapHelper.MapType.BAIDU) instanceof BaiduMapHelper);
    }

    @Test
    public void routeParcelsComeBackEqual() {
        BikingRouteLine biking = new BikingRouteLine("Bund", 1200, 360);
        assertEquals(biking, roundTrip(biking, new BikingRouteLineCreator()));
        WalkingRouteResult walking = new WalkingRouteResult("NO_ERROR", Arrays.asList("north 100 m", "east 50 m"));
        assertEquals(walking, roundTrip(walking, new WalkingRouteResultCreator()));
        BusLineResult bus = new BusLineResult("Line 20", "u20", Arrays.asList("Jing'an", "Bund"));
        assertEquals(bus, roundTrip(bus, new BusLineResultCreator()));
        RouteLineInfo info = new RouteLineInfo("r1", 800, 240L);
        assertEquals(info, roundTrip(info, new RouteLineInfoCreator()));
        // newArray must give an array of the concrete type with the size asked for.
        assertTrue(new BusLineResultCreator().newArray(3) instanceof BusLineResult[]);
        assertEquals(3, new BikingRouteLineCreator().newArray(3).length);
    }

    private static Object roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Reading has to start at the beginning, so the position is rewound after writing.
        parcel.setDataPosition(0);
        Object back = creator.createFromParcel(parcel);
        // The parcel is recycled after reading, since the value read no longer needs it.
        parcel.recycle();
        return back;
    }

    @Test
    public void mapControlsAndHeightAnimatorDriveTheMap() {
        com.baidu.mapsdkplatform.comapi.map.a engine = new com.baidu.mapsdkplatform.comapi.map.a();
        MapControls controls = new MapControls(engine);
        controls.setTrafficEnabled(true);
        controls.setBuildingEnabled(false);
        // The switches are read back from the object MapControls was given.
        assertTrue(engine.traffic);
        assertFalse(engine.buildings);

        View surface = new View(RuntimeEnvironment.getApplication());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 100);
        ValueAnimator animator = ValueAnimator.ofInt(100, 240);
        animator.addUpdateListener(new MapViewHeightAnimator(new com.baidu.mapapi.map.e(surface), params));
        // Setting the play time to the full duration makes the animator deliver its end value,
        // 240.
        animator.setCurrentPlayTime(animator.getDuration());
        assertEquals(240, surface.getLayoutParams().height);
        // The listener writes the height into the params it was given and sets that same object on
        // the surface.
        assertSame(params, surface.getLayoutParams());
    }

    @Test
    public void locationCheckRunsWhenReadyOrDue() {
        // Checks are due once 60 000 ms have passed since the last one.
        LocationChecker checker = new LocationChecker(60000);
        // The last check is now, so the first run is neither ready nor due and makes no check.
        checker.lastCheck = System.currentTimeMillis();
        new LocationCheckTask(checker).run();
        assertEquals(0, checker.checks);
        LocationStatus.ready = true;
        // Readiness alone is enough for a check, whatever the time.
        new LocationCheckTask(checker).run();
        assertEquals(1, checker.checks);
        LocationStatus.ready = false;
        // Moving the last check back a full 60 000 ms makes it due while not ready.
        checker.lastCheck -= 60000;
        new LocationCheckTask(checker).run();
        assertEquals(2, checker.checks);
    }

    @Test
    public void indoorFilesMatchBuildingAndVersion() {
        PrefixFileFilter filter = new PrefixFileFilter(new com.baidu.location.indoor.mapversion.b.a("v2"), "b1");
        // The name starts with the building, then the version, and carries more after it.
        assertTrue(filter.accept(null, "b1_v2_floor1.dat"));
        assertFalse(filter.accept(null, "b1_v3_floor1.dat"));
        // Building and version alone, with nothing after them, are not accepted.
        assertFalse(filter.accept(null, "b1_v2"));
    }
}
