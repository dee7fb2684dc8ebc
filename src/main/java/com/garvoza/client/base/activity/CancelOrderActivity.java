/*
 * Sends a cancel for the order in the orderId extra, with the cancelType extra and the typed
 * reason, through CancelPresenter. The presenter drives the loading view through showLoading and
 * hideLoading and reports back with showMsg.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.base.model.CancelOrderModel;
import com.garvoza.client.base.presenter.CancelPresenter;
import com.garvoza.client.lib.widget.ToastUtil;

/**
 * The cancel-order page, started with the extras orderId (long) and cancelType (int, 1 to 5); the
 * reason is typed here.
 */
public class CancelOrderActivity extends GeneralActivity implements CancelOrderContract.COCView {

    private CancelPresenter presenter;
    private View loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initViews(Bundle bundle) {
        loading = findViewById(R.id.cancel_loading);
        EditText reasonView = findViewById(R.id.cancel_reason);
        presenter = new CancelPresenter();
        presenter.setVM(this, new CancelOrderModel());
        // The extras are read again at each tap; a missing cancelType or orderId arrives as 0, and
        // the reason is passed exactly as typed, possibly empty.
        findViewById(R.id.cancel_submit).setOnClickListener(v -> presenter.cancelOrder(
                getIntent().getIntExtra("cancelType", 0), getIntent().getLongExtra("orderId", 0),
                reasonView.getText().toString()));
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending subscriptions before the page goes.
        presenter.onDestroy();
        super.onDestroy();
    }
}
