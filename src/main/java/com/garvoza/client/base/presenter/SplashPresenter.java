/*
 * Runs the start-up work: an update check, an optional download and install of a newer package,
 * and a location fix that leads to loading settings. checkUpdate posts a JSON request and, if the
 * server reports a higher version than the installed one, shows a dialog. Accepting it downloads
 * the package to a temp file on an IO thread and shows progress from RxBus events. When the
 * download completes, the file is installed only if its package name and signatures match the
 * installed app. A location fix is saved to preferences and passed to loadSettings, whose
 * completion tells the view that settings are loaded.
 */
package com.garvoza.client.base.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.api.DownloadService;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.base.model.RequestInfo;
import com.garvoza.client.base.storage.AppDirs;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ExceptionHandler;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.location.LocationClient;
import com.garvoza.client.lib.location.LocationInfo;
import com.garvoza.client.lib.location.LocationListener;
import com.garvoza.client.lib.location.LocationOption;
import com.garvoza.client.lib.net.DownloadProgress;
import com.garvoza.client.lib.net.RxBus;
import com.garvoza.client.lib.net.ServiceFactory;
import com.garvoza.client.lib.util.Logger;

import io.reactivex.disposables.Disposable;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SplashPresenter extends SplashContract.Presenter implements LocationListener{

    /**
     * Created on the first startLocation and reused; onReceiveLocation stops it after each
     * callback.
     */
    private LocationClient locationClient;
    /**
     * Set by checkUpdate and used when the download completes to check and install the file.
     */
    private Context appContext;
    /**
     * Listens for download progress events; disposed in onDestroy.
     */
    private Disposable progressSubscription;

    public void startLocation(Context context) {
        if (locationClient == null){
            locationClient = new LocationClient(context);
            locationClient.setOption(new LocationOption().setInterval(1000));
            locationClient.registerListener(this);
        }
        // Unlike the creation above, start runs on every call, even if the client is already
        // started.
        locationClient.start();
    }

    public void checkUpdate(final Context context) {
        appContext = context;
        Map<String, Object> params = new HashMap<>();
        // The body is these three fields as JSON, sent with a UTF-8 JSON content type.
        params.put("type", 2);
        params.put("platform", 1);
        params.put("uid", "");

        String content = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // dialog and view calls below run there.
        ApiClient.getInstance().apiService
                .checkVersion(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmResult<RequestInfo>>() {
                    @Override
                    public void onNext(EmResult<RequestInfo> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check does not block start-up; it moves on to the next page.
                        e.printStackTrace();
                        view.toNextPage();
                    }

                    public void handleResult(EmResult<RequestInfo> result) {
                        // A non-zero result code offers no update and goes on to the next page.
                        if (result.code != 0) {
                            view.toNextPage();
                            return;
                        }
                        RequestInfo requestInfo = result.data;
                        int versionCode = requestInfo.level;
                        String updateInfo = requestInfo.content;
                        int updateType = requestInfo.type;
                        String versionName = requestInfo.name;
                        String apkUrl = requestInfo.url;
                        // The dialog appears only when the server level is strictly higher. With
                        // an installed version code of 40, level 41 shows it and level 40 goes to
                        // the next page.
                        if (versionCode > getVersionCode(context)){
                            AlertDialog dialog;
                            // update type 1 offers no cancel button
                            if (updateType == 1){
                                dialog =
                                        new AlertDialog.Builder(context).setTitle("更新")
                                                .setMessage("有新版本:v" + versionName + "可用\n更新内容:" + updateInfo)
                                                .setPositiveButton("更新", (dialog1, which) -> {
                                                    // Choosing update starts the download and closes the
                                                    // dialog; the next page is not opened here.
                                                    downloadApk(apkUrl);
                                                    dialog1.dismiss();
                                                })
                                                .create();
                            }else {
                                // Other types add a cancel button that closes the dialog and
                                // continues to the next page.
                                dialog =
                                        new AlertDialog.Builder(context).setTitle("更新")
                                                .setMessage("有新版本:v" + versionName + "可用\n更新内容:" + updateInfo)
                                                .setPositiveButton("更新", (dialog1, which) -> {
                                                    downloadApk(apkUrl);
                                                    dialog1.dismiss();
                                                })
                                                .setNegativeButton("取消", (dialog1, which) -> {
                                                    dialog1.dismiss();
                                                    view.toNextPage();
                                                })
                                                .create();
                            }

                            dialog.show();
                        } else {
                            view.toNextPage();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void downloadApk(String apkUrl) {
        view.showLoading();
        // The package always goes to the same file name in the temp folder, and writeFile deletes
        // any earlier copy first.
        String apkPath = AppDirs.getTempDir() + File.separator + "custom.apk";
        ServiceFactory.createService(DownloadService.class)
                .download(apkUrl)
                .map(responseBody -> responseBody.source())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(source -> {
                    writeFile(source, new File(apkPath));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BufferedSource>() {
                    @Override
                    public void onNext(BufferedSource source) {
                        onData(source);
                    }

                    @Override
                    public void onCompleted() {
                        // Install starts only after the whole body is written, since onCompleted
                        // follows the doOnNext that wrote it.
                        installApk(appContext, apkPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.updateProgress(0, false);
                        view.showMsg(ExceptionHandler.getMessage(e));
                        view.toNextPage();
                    }

                    public void onData(BufferedSource source){

                    }
                });
        // Progress comes from DownloadProgress events on RxBus, buffered if they arrive faster
        // than they are handled.
        progressSubscription = RxBus.toObservable(DownloadProgress.class)
                .onBackpressureBuffer()
                .subscribe(downloadProgress -> {
                    // Percent of bytes received, truncated: 512 of 2048 gives 25. At 100 the view
                    // gets a second update that turns the indicator off. A total of 0 makes the
                    // float division infinite or NaN, which the int cast turns into
                    // Integer.MAX_VALUE or 0.
                    int progress = (int)((float)downloadProgress.getCurrent() / downloadProgress.getTotal() * 100);
                    view.updateProgress(progress, true);
                    if (progress == 100) {
                        view.updateProgress(progress, false);
                    }
                });
    }

    private static int getVersionCode(Context context) {
        // Without a context a fixed 23 is returned; if the package lookup fails, the default 1 is
        // kept.
        if (context == null)
            return 23;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 1;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    private void loadSettings(double latitude, double longitude, boolean cityChanged, boolean force) {

        // The subscription is handed to rxManager; the view hears of success only in onCompleted.
        rxManager.add(model
                        .fetchSettings(latitude, longitude, cityChanged, force).subscribe(new Subscriber<Settings>() {
            @Override
            public void onNext(Settings settings) {
                handleSettings(settings);
            }

            @Override
            public void onCompleted() {
                view.onSettingsLoaded(true);
            }

            @Override
            public void onError(Throwable e) {
                // After an error onCompleted does not run, so onSettingsLoaded is not called for
                // this request.
                view.showMsg(ExceptionHandler.getMessage(e));
                view.showError("加载配置信息失败,稍后再试!");
            }

            public void handleSettings(Settings settings) {
            }
        }));
    }

    private static boolean matchesInstalledPackage(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Reads the downloaded archive with its signatures; a file that cannot be parsed gives
        // null and fails the check.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName))
            return false;
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Needs the same package name and an identical, non-empty signature array in the same
            // order; Arrays.equals compares element by element.
            return installedInfo.signatures != null && archiveInfo.signatures != null
                    && installedInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(Context context, String apkPath) {
        // A package that fails the match is deleted and never offered for install.
        if (!matchesInstalledPackage(context, apkPath)) {
            Logger.error("SplashPresenter", "apk package or signature does not match the installed app");
            new File(apkPath).delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N on, the file is shared through a FileProvider content URI with read
        // permission granted, since file URIs cannot be handed to other apps there. Older versions
        // pass the file path directly and start a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", new File(apkPath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void writeFile(BufferedSource source, File file) {

        // mkdir makes only the last folder, so the temp folder's own parent must already exist.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdir();
        if (file.exists())
            file.delete();

        // try-with-resources closes both the response source and the file sink, even when writing
        // fails.
        try (BufferedSource in = source; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // IO failures are rethrown unchecked so they can leave the doOnNext callback and reach
            // the subscriber's onError.
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Stops location only if it is still running, and disposes the progress listener so no
        // progress updates follow destroy.
        if (locationClient != null && locationClient.isStarted())
            locationClient.stop();
        if (progressSubscription != null)
            progressSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReceiveLocation(LocationInfo location) {
        // A failed fix shows an error and loads no settings.
        if (location == null || !location.isSuccess()){
            Logger.error("SplashPresenter", "定位失败");
            view.showError("定位失败,请稍后再试!");
        }else {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            float radius = location.getAccuracy();
            float direction = location.getDirection();
            String city = location.getCity();
            String address = location.getAddress();
            SharedPreferences sp = App.getPreferences();
            SharedPreferences.Editor editor = sp.edit();
            // Coordinates are narrowed to float for storage; accuracy, direction and address are
            // stored as given.
            editor.putFloat("lat", (float)latitude);
            editor.putFloat("lng", (float)longitude);
            editor.putFloat("accuracy", radius);
            editor.putFloat("direction", direction);
            editor.putString("address", address);
            boolean cityChanged;
            // cityChanged is true when the city is missing or differs from the stored one. With
            // stored A, a new B gives true and a new A gives false. An empty new city gives true
            // while the stored city stays A.
            if (!TextUtils.isEmpty(city)){
                cityChanged = !city.equals(sp.getString("city", ""));
                editor.putString("city", city);
            } else {
                cityChanged = true;
            }
            editor.apply();
            Logger.debug("SplashPresenter", "lat:" + latitude + ", lng:" + longitude);
            // force is false here; the model receives the fix and whether the city changed.
            loadSettings(latitude, longitude, cityChanged, false);
        }

        // Stops the client after every callback, success or failure, so each start is used for one
        // callback.
        locationClient.stop();
    }
}
