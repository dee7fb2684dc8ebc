/*
 * Shows one line built from the base_order_of string, filled with the this_is_service_flag extra;
 * the ARouter path /base/OrderActivity lets other modules open this page by route.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;

/**
 * The order page: shows which service's orders it was opened for (this_is_service_flag).
 */
@Route(path = "/base/OrderActivity")
public class OrderActivity extends GeneralActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews(Bundle bundle) {
        ((TextView) findViewById(R.id.order_service))
                .setText(getString(R.string.base_order_of, getIntent().getStringExtra("this_is_service_flag")));
    }
}
