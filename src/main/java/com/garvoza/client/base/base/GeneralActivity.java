package com.garvoza.client.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen base: a() gives the layout, a(Bundle) sets the screen up once it is shown.
 */
public abstract class GeneralActivity extends AppCompatActivity {

    protected abstract int a();

    protected abstract void a(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a());
        a(savedInstanceState);
    }
}
