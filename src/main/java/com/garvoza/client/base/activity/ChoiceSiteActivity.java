/*
 * Lets the user pick a place. When a map move ends, ChoiceSitePresenter searches near the new
 * centre, and typing a keyword searches it in the city typed in the city field. Sending the city
 * from the keyboard asks for suggestions, whose location arrives at showSuggestionLocation and
 * moves the map. Results of either search fill the list through showSites, and tapping a row
 * returns that Site to the opener as the "site" extra with RESULT_OK.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.presenter.ChoiceSitePresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.BaiduMapController;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The choose-a-site page: places near where the map stops (first the extra site), or found for the
 * keyword in the city; a city sent from the keyboard moves the map there. The tapped place goes back
 * to the opener as the extra site.
 */
public class ChoiceSiteActivity extends GeneralActivity implements ChoiceSiteContract.CSView {

    private ChoiceSitePresenter presenter;
    private BaiduMapController controller;
    private View loading;
    private ArrayAdapter<String> adapter;
    /**
     * Same order as the adapter rows, so a clicked position indexes its Site.
     */
    private List<Site> sites = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_site;
    }

    @Override
    protected void initViews(Bundle bundle) {
        loading = findViewById(R.id.site_loading);
        presenter = new ChoiceSitePresenter();
        // No model is given; this presenter's model type is Object.
        presenter.setVM(this, null);
        ListView listView = findViewById(R.id.site_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The Site goes into the result Intent as a Serializable extra, and
            // MapActivity.onActivityResult reads it back under the same key.
            setResult(RESULT_OK, new Intent().putExtra("site", sites.get(position)));
            finish();
        });
        EditText cityView = findViewById(R.id.site_city);
        // Prefilled with the stored "city" preference, or left empty when none is stored.
        cityView.setText(App.getPreferences().getString("city", ""));
        cityView.setOnEditorActionListener((v, actionId, event) -> {
            presenter.requestSuggestions(v.getText().toString());
            // Returning true marks every editor action as handled, whatever its actionId.
            return true;
        });
        ((EditText) findViewById(R.id.site_keyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The city field is read at each edit, so a changed city applies from the next
                // keyword edit onward.
                presenter.searchSite(cityView.getText().toString(), s.toString());
            }
        });
        ((EMapView) findViewById(R.id.site_map)).getMapAsync(map -> {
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
                    // Only the end of a move searches; start and change do nothing, so one
                    // finished drag gives one nearby search.
                    presenter.searchNearby(statusInfo.target.latitude, statusInfo.target.longitude);
                }
            });
        });
        Site site = (Site) getIntent().getSerializableExtra("site");
        if (site != null)
            controller.animateTo(site.latitude, site.longitude);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSites(List<Site> sites) {
        loading.setVisibility(View.GONE);
        // A null result becomes an empty list.
        this.sites = sites == null ? new ArrayList<>() : sites;
        adapter.clear();
        for (Site site : this.sites)
            adapter.add(site.name + "\n" + site.address);
    }

    @Override
    public void showSuggestionLocation(double latitude, double longitude) {
        controller.animateTo(latitude, longitude);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
