/*
 * Drives the app from the launcher intent through each screen it opens until a MapActivity
 * appears, printing each screen's texts and saving a picture of it. For every screen it builds the
 * activity from the last started intent, takes the previous one through pause, stop and, if
 * finishing, destroy, then polls for the next started activity for up to 20 seconds, or 2 on the
 * map screen. Each polling round runs pending services and feeds a location fix, and any showing
 * dialog is pictured and dismissed with its negative button.
 */
package com.taltanix.daijia.consumer.cheyouclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.testing.BaseTesting;
import com.garvoza.client.lib.app.App;
import com.taltanix.daijia.consumer.cheyouclient.activity.IndexActivity;

import java.io.FileOutputStream;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start command (mvn -q test -Dtest=StartApp): the app from the launcher to the main map page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The local server's URL has to replace the base URL before the first screen makes a
        // request.
        ApiConfig.baseUrl = BackendServer.start();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(App.getContext(), IndexActivity.class);
        ActivityController<? extends Activity> screen = null;
        // n numbers the screens for file names; the loop ends when no new activity starts within
        // the wait.
        for (int n = 1; next != null; n++) {
            ActivityController<? extends Activity> previous = screen;
            // The class comes from the intent's component, so any activity the app starts can be
            // built.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            // The previous screen is paused before the new one is set up and stopped after it, in
            // the order Android uses.
            if (previous != null) previous.pause();
            screen.setup();
            if (previous != null) previous.stop();
            if (previous != null && previous.get().isFinishing()) previous.destroy();
            // On the map screen the loop only waits for services and dialogs and no longer looks
            // for a next screen.
            boolean last = screen.get() instanceof MapActivity;
            next = null;
            for (long end = System.currentTimeMillis() + (last ? 2000 : 20000); next == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
                AppJobsTest.runStartedServices();
                BaseTesting.simulateFix(31.2317, 121.4752);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog keeps returning a dismissed dialog, so isShowing stops it being
                // pictured and clicked again.
                if (dialog != null && dialog.isShowing()) {
                    show(n + "-dialog", dialog.getWindow().getDecorView());
                    System.out.println("(the user declines the update)");
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                }
                // A non-null intent ends the polling and moves on to that screen.
                next = last ? null : shadowOf(screen.get()).getNextStartedActivity();
            }
            show(n + "-" + screen.get().getClass().getSimpleName(), screen.get().getWindow().getDecorView());
        }
        System.out.println("push client id " + App.getPreferences().getString("clientid", null));
    }

    /** Prints a screen's visible texts and saves its picture as target/screen-<name>.png. */
    private static void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder("screen " + name + ":");
        collect(root, texts);
        System.out.println(texts);
        // The view must be laid out: createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder has to exist already, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Walks the tree depth first, taking only shown TextViews with text, which includes
        // buttons and edit fields as TextView subclasses.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.append(" [").append(((TextView) view).getText()).append(']');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
