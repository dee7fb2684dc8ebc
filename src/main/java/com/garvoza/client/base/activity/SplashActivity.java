/*
 * Runs the start sequence. checkUpdate comes first; when toNextPage is called, location starts;
 * once onSettingsLoaded is called, MapActivity opens with this page's target_url extra and this
 * page finishes. Update download progress reaches the progress bar through updateProgress, and
 * errors appear as text in the message view.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.model.SplashModel;
import com.garvoza.client.base.presenter.SplashPresenter;
import com.garvoza.client.lib.widget.ToastUtil;

/**
 * The splash page: the update check, then one location fix and the settings for it, then the main
 * map page with the target_url this page was opened with.
 */
@Route(path = "/base/SplashActivity")
public class SplashActivity extends GeneralActivity implements SplashContract.SView {

    private SplashPresenter presenter;
    private ProgressBar progressBar;
    private TextView messageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle bundle) {
        progressBar = findViewById(R.id.splash_progress);
        messageView = findViewById(R.id.splash_message);
        presenter = new SplashPresenter();
        presenter.setVM(this, new SplashModel());
        // Only the update check starts here; location waits until toNextPage.
        presenter.checkUpdate(this);
    }

    @Override
    public void toNextPage() {
        presenter.startLocation(this);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateProgress(int progress, boolean show) {
        // the download reports its progress from its own thread
        runOnUiThread(() -> {
            // The progress is set first; when show is false the bar is then hidden.
            progressBar.setProgress(progress);
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onSettingsLoaded(boolean loaded) {
        // Opens the map whatever the loaded flag says; a missing target_url is passed on as null.
        startActivity(new Intent(this, MapActivity.class)
                .putExtra("target_url", getIntent().getStringExtra("target_url")));
        // Finishing removes the splash from the back stack, so Back from the map does not return
        // here.
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showError(String error) {
        messageView.setText(error);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
