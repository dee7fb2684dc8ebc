/*
 * Lists places for the text typed in the keyword field, searched in the city stored under the
 * "city" preference. Each edit of the field starts a search through AddAddressPresenter, and the
 * results come back to showSites. Tapping a row hands that row's Site to presenter.saveSite, and
 * onSaveSucceed then closes the page. The sites list and the adapter rows are filled together, so
 * a row's position indexes its Site.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.AddAddressModel;
import com.garvoza.client.base.presenter.AddAddressPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-address page: places found for the typed keyword in the stored city; the one tapped is
 * saved as a usual address and the page closes.
 */
public class AddAddressActivity extends GeneralActivity implements AddAddressContract.AAView {

    private AddAddressPresenter presenter;
    private View loading;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows, so a clicked position maps straight to its Site;
     * never null, since showSites replaces a null result with an empty list.
     */
    private List<Site> sites = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initViews(Bundle bundle) {
        loading = findViewById(R.id.address_loading);
        presenter = new AddAddressPresenter();
        // setVM also runs the presenter's onStart, so the presenter is set up before the listeners
        // below can call it.
        presenter.setVM(this, new AddAddressModel());
        ListView listView = findViewById(R.id.address_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> presenter.saveSite(sites.get(position)));
        ((EditText) findViewById(R.id.address_keyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When no "city" preference is stored, an empty string is sent as the city; the
                // whole current text is searched, not just the edited part.
                presenter.search(App.getPreferences().getString("city", ""), s.toString());
            }
        });
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSites(List<Site> sites) {
        loading.setVisibility(View.GONE);
        // A null result clears the list instead of failing in the loop below.
        this.sites = sites == null ? new ArrayList<>() : sites;
        adapter.clear();
        for (Site site : this.sites)
            adapter.add(site.name + "\n" + site.address);
    }

    @Override
    public void showProgress() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onSaveSucceed() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes whatever the presenter added to its CompositeSubscription before the
        // activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
