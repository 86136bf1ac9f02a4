/*
 * A smoke run rather than a check: it opens whatever activity the manifest names as launcher and
 * prints its class name and screen text. If a dialog is showing, such as the warning, its text is
 * printed too. Nothing is asserted, so it fails only when launching throws, for example on a
 * missing launch intent or a launcher class that cannot be loaded.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/** The start: Robolectric plays the Android host and opens the app's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        System.out.println("Screen: " + ShadowView.innerText(activity.getWindow().getDecorView()));
        // getLatestDialog gives null when no dialog was ever shown, hence the check before reading
        // its window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ShadowView.innerText(dialog.getWindow().getDecorView()));
        }
    }
}
