/*
 * Drives the splash, map, site-choice, address and cancel-order screens under Robolectric, and
 * tests MapPresenter's push binding on its own. Every test first calls BaseTesting.start() and
 * stores 上海市 as the city. Work that runs later is moved forward in one of two ways: by idling the
 * main looper, or by await, which keeps idling until a condition holds or 10 s pass. Positions
 * arrive through simulateFix, which sends a GPS location to the shadow LocationManager. Some tests
 * edit the static "data" JSON that BackendServer answers from and write a value back in finally.
 */
package com.garvoza.client.base.activity;

import static com.garvoza.client.base.testing.BaseTesting.await;
import static com.garvoza.client.base.testing.BaseTesting.simulateFix;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvoza.client.base.R;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.storage.AppDirs;
import com.garvoza.client.base.storage.security.CryptoUtil;
import com.garvoza.client.base.testing.BaseTesting;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ApiException;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCoder;
import com.garvoza.client.lib.util.Logger;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer;
import rx.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Before
    public void setUp() {
        // start() calls Backend.use(), clears ARouter's hasInit flag and runs BaseInitializer.init
        // on this test's Application, so routes register for the app that Robolectric built for
        // this test.
        BaseTesting.start();
        // Stores the city before any screen is built, so every test starts from the same stored
        // city.
        App.getEditor().putString("city", "上海市").apply();
    }

    @Test
    public void splashCancelledUpdateGoesOnToFixSettingsAndMapPage() throws Exception {
        // Under Robolectric the navigation only records the started intent. The next line takes
        // that intent from the shadow application and builds SplashActivity from it, which is how
        // target_url reaches the splash.
        ARouter.getInstance().build("/base/SplashActivity").withString("target_url", "page/1").navigation();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The update dialog shows only after the version answer has been handled, so the test
        // polls for it instead of asserting at once.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the tasks posted by the cancel click before the position is sent.
        shadowOf(Looper.getMainLooper()).idle();
        simulateFix(31.2317, 121.4752);
        // The splash finishes only after the work started by the position has run, so the test
        // waits for isFinishing rather than checking it once.
        await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The map page must receive target_url unchanged from the splash intent.
        assertEquals("page/1", next.getStringExtra("target_url"));
        // The latitude is stored as a float, and the delta of 0 requires exactly 31.2317f.
        assertEquals(31.2317f, App.getPreferences().getFloat("lat", 0), 0);
        // The company name comes from the settings that were fetched after the position arrived.
        assertEquals("上海畅行代驾", App.getPreferences().getString("companyName", null));
    }

    @Test
    public void splashGoesOnToMapPageWhenVersionCheckOrApkWriteFails() throws Exception {
        // Gets the version object from BackendServer's static data. A level of "x" is the failing
        // version-check case. The finally block writes 2 back so the next tests see a numeric
        // level.
        JsonObject version = ReflectionHelpers.<JsonObject>getStaticField(BackendServer.class, "data").getAsJsonObject("version");
        version.addProperty("level", "x");
        try {
            reachesMapPage(Robolectric.buildActivity(SplashActivity.class).setup().get());
        } finally {
            version.addProperty("level", 2);
        }
        // Deletes the temp directory and puts a plain file at the same path, so writing the
        // downloaded apk there fails. delete() succeeds only on an empty directory, so the
        // assertion also requires that directory to be empty.
        File temp = new File(AppDirs.getTempDir());
        assertTrue(temp.delete() && temp.createNewFile());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Even after the update is accepted and the apk write fails, the splash must still reach
        // the map page.
        reachesMapPage(splash);
    }

    /**
     * Shared by both failure cases. It waits until the splash presenter has its locationClient
     * field set before sending the position, then expects MapActivity to be the next started
     * activity.
     */
    private static void reachesMapPage(Activity splash) throws Exception {
        Object presenter = ReflectionHelpers.getField(splash, "presenter");
        await(() -> ReflectionHelpers.getField(presenter, "locationClient") != null);
        simulateFix(31.2317, 121.4752);
        await(splash::isFinishing);
        assertEquals(MapActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateType1OffersNoCancelAndApkOfAnotherPackageIsDeleted() throws Exception {
        JsonObject version = ReflectionHelpers.<JsonObject>getStaticField(BackendServer.class, "data").getAsJsonObject("version");
        // Type 1 is the case with no cancel option: the negative button is hidden, as asserted
        // below. The finally block writes type 2 back.
        version.addProperty("type", 1);
        // Turns logging on so the SplashPresenter log entry can serve as the sign that the
        // download handling has ended.
        Logger.enabled = true;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            await(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // No screen change follows, so the first SplashPresenter log line is the point to wait
            // for.
            await(() -> !ShadowLog.getLogsForTag("SplashPresenter").isEmpty());
            // custom.apk must be gone after the download handling ends.
            assertFalse(new File(AppDirs.getTempDir(), "custom.apk").exists());
            // No activity is started: neither an installer nor the map page.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            version.addProperty("type", 2);
        }
    }

    @Test
    public void mapShowsFixSiteWhereMoveEndsDriversAndError10004AtZero() {
        MapActivity page = Robolectric.buildActivity(MapActivity.class).setup().get();
        // One position fills the site panel from the reverse lookup, stores the latitude and sets
        // the map's location layer, as the next three checks show.
        simulateFix(31.2317, 121.4752);
        assertEquals("人民广场", text(page, R.id.map_site_name));
        assertEquals(31.2317f, App.getPreferences().getFloat("lat", 0), 0);
        BaiduMap map = baiduMap(page);
        assertEquals(31.2317, map.getLocationData().latitude, 1e-9);

        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.240018, 121.490317)));
        // runOneTask runs only the first queued task, and at that point the panel shows the
        // loading text. The full idle on the next lines lets the lookup finish and fill in the
        // name and address of the new centre.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(page.getString(R.string.base_site_loading), text(page, R.id.map_site_name));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("外滩", text(page, R.id.map_site_name));
        assertEquals("上海市黄浦区中山东一路", text(page, R.id.map_site_address));

        // Two drivers give two entries in the map's overlays list. The empty string is passed as
        // the second argument.
        ReflectionHelpers.<MapPresenter>getField(page, "presenter").showDrivers(Arrays.asList(driver(31.23), driver(31.24)), "");
        assertEquals(2, ReflectionHelpers.<List<?>>getField(map, "overlays").size());

        // A target at latitude 0 leaves the panel showing base_site_error; the test name ties this
        // case to error 10004.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(0, 121.47)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.base_site_error), text(page, R.id.map_site_name));
    }

    @Test
    public void choiceSiteFromMapGivesPickedSiteBackAndEmptyKeywordRestoresNearby() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        simulateFix(31.240018, 121.490317);
        // Clicking the panel starts ChoiceSiteActivity for a result. Its recorded intent is used
        // to build that page, so the page gets what the map page sent.
        map.findViewById(R.id.map_site_panel).performClick();
        Intent open = shadowOf(map).getNextStartedActivityForResult().intent;
        ChoiceSiteActivity page = Robolectric.buildActivity(ChoiceSiteActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.site_list);
        // Each row is the name, a newline, then the address. The first nearby row is the site at
        // the current position.
        assertEquals("外滩\n上海市黄浦区中山东一路", list.getAdapter().getItem(0));
        // The nearby count is kept so it can be compared after the keyword is cleared.
        int nearby = list.getCount();
        EditText keyword = page.findViewById(R.id.site_keyword);
        keyword.setText("徐家汇");
        // 500 ms of idling covers the wait before the keyword search runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("徐家汇", ((String) list.getAdapter().getItem(0)).split("\n")[0]);
        keyword.setText("");
        // Clearing the keyword brings the nearby list back with no idling, so the count matches at
        // once.
        assertEquals(nearby, list.getCount());
        shadowOf(list).performItemClick(1);
        assertTrue(page.isFinishing());
        // Robolectric does not pass results between separately built activities, so the result
        // intent is handed to the map page here.
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // The panel shows the picked row as name and address, the same text as that list row.
        assertEquals(list.getAdapter().getItem(1), text(map, R.id.map_site_name) + "\n" + text(map, R.id.map_site_address));

        PoiInfo unplaced = new PoiInfo(), placed = new PoiInfo();
        placed.location = new LatLng(31.24, 121.49);
        // Feeds the presenter's reverseGeocoder a result with two POIs: one without a location and
        // one with. Only one row remains, so a POI with a null location is dropped.
        ReflectionHelpers.<GeoCoder>getField(ReflectionHelpers.getField(page, "presenter"), "reverseGeocoder")
                .onGetReverseGeoCodeResult(ReflectionHelpers.callConstructor(ReverseGeoCodeResult.class,
                        ClassParameter.from(LatLng.class, placed.location), ClassParameter.from(List.class, Arrays.asList(unplaced, placed))));
        assertEquals(1, list.getCount());
    }

    @Test
    public void addAddressSearchesOnceForLastOfKeywords200msApartClearsOnEmptyAndSavesPick() throws Exception {
        AddAddressActivity page = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        EditText keyword = page.findViewById(R.id.address_keyword);
        ListView list = page.findViewById(R.id.address_list);
        // Three keywords are typed 200 ms apart. Each one restarts the wait, so only the last
        // keyword is searched.
        for (String typed : new String[]{"上", "上海", "上海火车站"}) {
            keyword.setText(typed);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // 200 ms from the loop plus 399 ms is 599 ms after the last keystroke, and the list is
        // still empty. One more millisecond reaches 600 ms and gives the single result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals(0, list.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, list.getCount());
        assertEquals("上海火车站", ((String) list.getAdapter().getItem(0)).split("\n")[0]);
        // An empty keyword clears the list at once, without waiting for the delay.
        keyword.setText("");
        assertEquals(0, list.getCount());
        keyword.setText("豫园");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("豫园\n上海市黄浦区安仁街218号", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // Picking a row saves it and then finishes the page. That goes through the backend, so the
        // test waits for it.
        await(page::isFinishing);
    }

    @Test
    public void cancelOrderSendsReasonShowsSucceededAndCloses() throws Exception {
        // System.nanoTime() gives a different orderId on each run. cancelType 2 selects one of the
        // cancel types.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("orderId", System.nanoTime()).putExtra("cancelType", 2);
        CancelOrderActivity page = Robolectric.buildActivity(CancelOrderActivity.class, start).setup().get();
        ((EditText) page.findViewById(R.id.cancel_reason)).setText("行程有变");
        page.findViewById(R.id.cancel_submit).performClick();
        await(page::isFinishing);
        // Success is reported by the toast 取消成功 before the page closes.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushBindingStopsAfter21Failures() throws Exception {
        // Encrypts the phone with AES/CBC/PKCS7 under the SHA-256 of CryptoUtil.DEFAULT_KEY with a
        // zero-filled 16-byte IV, then Base64 without line wraps. The model's assertion below
        // expects the presenter to turn this stored value back into the plain number.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(CryptoUtil.DEFAULT_KEY.getBytes(UTF_8)), "AES"), new IvParameterSpec(new byte[16]));
        // Stores the login flag, the client id and the encrypted phone before any presenter is
        // built.
        App.getEditor().putBoolean("login", true).putString("clientid", "cid-1")
                .putString("phone", Base64.encodeToString(cipher.doFinal("13800000000".getBytes(UTF_8)), Base64.NO_WRAP)).apply();
        // A one-slot array lets the anonymous model count its calls.
        int[] tries = {0};
        MapContract.MModel model = new MapContract.MModel() {
            public Observable<Object> reverseGeocode(String lat, String lng) {
                return null;
            }

            public Observable<Object> bindPush(String phone, String clientId) {
                tries[0]++;
                assertEquals("13800000000", phone);
                // Every bind attempt fails with ApiException code 1, so the presenter's retry
                // limit is what ends the attempts.
                return Observable.error(new ApiException("refused", 1));
            }
        };
        MapPresenter destroyed = new MapPresenter();
        destroyed.setVM(null, model);
        // A presenter destroyed right after setVM makes one attempt and no retries, even across 10
        // simulated minutes.
        destroyed.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(1, tries[0]);
        tries[0] = 0;
        // A presenter left alive keeps retrying. After 10 simulated minutes it has made 21 calls,
        // the first attempt plus 20 retries, and then stops.
        new MapPresenter().setVM(null, model);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(21, tries[0]);
    }

    private static BaiduMap baiduMap(Activity page) {
        // map_view is a ViewGroup whose first child is the Baidu MapView.
        return ((MapView) ((android.view.ViewGroup) page.findViewById(R.id.map_view)).getChildAt(0)).getMap();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Every driver gets the same longitude, so only the latitude tells them apart.
     */
    private static Driver driver(double latitude) {
        Driver driver = new Driver();
        driver.latitude = latitude;
        driver.longitude = 121.47;
        return driver;
    }
}
