/*
 * Main map page. MapPresenter.startLocation delivers location fixes to onLocated, which puts the
 * fix on the map's location layer and centres the map on it. Each finished map move asks the
 * presenter about the new centre, and the answer arrives at showSite or, as an int error type, at
 * showError. Tapping the site panel opens ChoiceSiteActivity with the presenter's current site,
 * and the picked site returns through onActivityResult. The map view follows the page's onResume,
 * onPause and onDestroy.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.MapModel;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.lib.mapapi.map.BaiduMapController;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.IconFactory;
import com.garvoza.client.lib.mapapi.map.LocationData;
import com.garvoza.client.lib.mapapi.map.MapStatusInfo;
import com.garvoza.client.lib.mapapi.map.MarkerOverlayOptions;
import com.garvoza.client.lib.mapapi.model.GeoPoint;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

/**
 * The main map page: the location fix on the map, the site where a map move ends with its name and
 * address, drivers as markers. Its site panel opens the choose-a-site page.
 */
public class MapActivity extends GeneralActivity implements MapContract.MView {

    /**
     * Request code that onActivityResult checks to recognise the ChoiceSiteActivity result.
     */
    private static final int REQUEST_SITE = 1;

    private MapPresenter presenter;
    private EMapView mapView;
    private BaiduMapController controller;
    private TextView siteName;
    private TextView siteAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViews(Bundle bundle) {
        siteName = findViewById(R.id.map_site_name);
        siteAddress = findViewById(R.id.map_site_address);
        presenter = new MapPresenter();
        presenter.setVM(this, new MapModel());
        // The presenter's current site is read at each tap and passed on, so the picker can start
        // from it.
        findViewById(R.id.map_site_panel).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ChoiceSiteActivity.class).putExtra("site", presenter.getSite()), REQUEST_SITE));
        mapView = findViewById(R.id.map_view);
        // The location layer is switched on before getMapAsync asks for the controller.
        mapView.setMyLocationEnabled(true);
        mapView.getMapAsync(map -> {
            controller = map;
            controller.setStatusListener(new BaiduMapController.MapStatusListener() {
                @Override
                public void onStart(MapStatusInfo statusInfo) {
                }

                @Override
                public void onChange(MapStatusInfo statusInfo) {
                }

                @Override
                public void onFinish(MapStatusInfo statusInfo) {
                    // Only a finished move queries, so one drag gives one request.
                    presenter.requestLocation(statusInfo.target.latitude, statusInfo.target.longitude);
                }
            });
        });
        presenter.startLocation(this);
    }

    @Override
    public void showError(int errorType) {
        // Error type 10002 shows R.string.base_site_loading and every other type shows
        // R.string.base_site_error; the address line is emptied in both cases.
        siteName.setText(errorType == 10002 ? R.string.base_site_loading : R.string.base_site_error);
        siteAddress.setText(null);
    }

    @Override
    public void showLocation(double latitude, double longitude) {
        controller.animateTo(latitude, longitude);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onLocated(double latitude, double longitude, float accuracy) {
        // The location layer gets the latitude and longitude only; the accuracy argument is not
        // passed to the builder.
        controller.setLocation(new LocationData.LocationBuilder().setLatitude(latitude).setLongitude(longitude).build());
        controller.animateTo(latitude, longitude);
    }

    @Override
    public void showSite(Site site) {
        siteName.setText(site.name);
        siteAddress.setText(site.address);
    }

    @Override
    public void showDrivers(List<Driver> drivers, String inServiceDrivers) {
        // Adds one marker with the driver icon at each driver's coordinates.
        for (Driver driver : drivers) {
            controller.addOverlay(new MarkerOverlayOptions().setPosition(new GeoPoint(driver.latitude, driver.longitude))
                    .setIcon(IconFactory.fromResource(R.drawable.base_driver_marker)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker updates the panel; a cancelled picker leaves
        // the current text in place.
        if (requestCode == REQUEST_SITE && resultCode == RESULT_OK)
            showSite((Site) data.getSerializableExtra("site"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after super.onResume, while in onPause and onDestroy the map view is handled
        // before super.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // Clears the presenter's subscriptions, then releases the map view before super.onDestroy.
        mapView.onDestroy();
        super.onDestroy();
    }
}
