package com.garvoza.client.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen base: getLayoutId() gives the layout, initViews(Bundle) sets the screen up once it
 * is shown.
 */
public abstract class GeneralActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }
}
