/*
 * Robolectric tests that drive RemoteActivity through its real launcher intent. A FakeIr binder
 * can stand in for the phone's IR hardware and records what would be transmitted. Before each
 * test, RemoteActivity's static flags are reset to a first launch; after each, the fake service is
 * unregistered, so no state leaks between tests. The tests cover layout, banner, the persisted
 * warning, and navigation through the ad chain, where the stub SDKs fail every load. They also
 * cover the "Is Remote Working ?" question that gates every send, plus the timed search path.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.preference.PowerPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {

    /** Plays a phone's IR emitter and keeps what it was asked to send. */
    static class FakeIr extends IConsumerIrService.Stub {
        /**
         * Hold the arguments of the last transmit. pattern stays null until something is sent,
         * which firstPressOnlyAsks relies on.
         */
        int frequency;
        int[] pattern;

        /**
         * Reports an emitter, so the real ConsumerIrManager built on this binder treats the device
         * as able to transmit.
         */
        public boolean hasIrEmitter() {
            return true;
        }

        public void transmit(String packageName, int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }

        /**
         * No carrier ranges are offered; nothing in these tests asks for them.
         */
        public int[] getCarrierFrequencies() {
            return new int[0];
        }
    }

    /**
     * Set only by addIrEmitter. Tests that skip it run with no IR service registered and leave
     * this null.
     */
    private FakeIr ir;

    /**
     * The flags are static on RemoteActivity, so without this one test's Yes or No answers could
     * carry into the next launch.
     */
    @Before
    public void resetFlags() {
        RemoteActivity.isFirsttime = true;
        RemoteActivity.isWork = false;
        RemoteActivity.isNotWork = false;
        RemoteActivity.notWork1st = true;
        RemoteActivity.notWork1st2nd = true;
    }

    /**
     * ShadowServiceManager keeps its binder services in a static map, reached here through
     * reflection. Leaving FakeIr in it would give withoutEmitterPressVibrates an emitter.
     */
    @After
    public void removeIr() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices"))
                .remove(Context.CONSUMER_IR_SERVICE);
    }

    /**
     * Every caller runs this before launching, so the service is already registered when the
     * activity looks up CONSUMER_IR_SERVICE.
     */
    private void addIrEmitter() {
        ir = new FakeIr();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
    }

    /**
     * The assertion pins the manifest's launcher to RemoteActivity. setup then runs create, start
     * and resume. Each call builds a fresh activity and never destroys earlier ones, which
     * warningShowsUntilGotIt relies on across three launches.
     */
    private static ActivityController<RemoteActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        assertEquals(RemoteActivity.class, launcher);
        return Robolectric.buildActivity(RemoteActivity.class, intent).setup();
    }

    /**
     * Checks that the latest alert is the remote-working question before clicking the given
     * button. Idling the main looper then runs whatever the answer posted, such as the next
     * dialog.
     */
    private static void answer(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Is Remote Working ?", shadowOf(alert).getMessage().toString());
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string when the latest dialog is closed, so callers can test contains and
     * equality without a separate isShowing check.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ShadowView.innerText(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void launchOpensRemoteFullScreenAndPortraitWithItsButtons() throws Exception {
        RemoteActivity activity = launch().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, activity.getRequestedOrientation());
        assertTrue(ShadowView.innerText(activity.findViewById(android.R.id.content)).contains("Power"));
    }

    @Test
    public void bannerContainerHoldsTheAdView() throws Exception {
        RemoteActivity activity = launch().get();
        assertTrue(activity.<android.view.ViewGroup>findViewById(R.id.adView).getChildAt(0) instanceof AdView);
    }

    @Test
    public void warningShowsUntilGotIt() throws Exception {
        launch();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Back closes the warning without storing anything, so the read below still gets its "NA"
        // default.
        warning.onBackPressed();
        assertFalse(warning.isShowing());
        assertEquals("NA", PowerPreference.getDefaultFile().getString(Constant.PREF_WARNING, "NA"));

        // A second launch shows the warning again because nothing was stored. This time Got It
        // writes "DONE".
        launch();
        warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.btnGotIt).performClick();
        assertFalse(warning.isShowing());
        assertEquals("DONE", PowerPreference.getDefaultFile().getString(Constant.PREF_WARNING, "NA"));

        launch();
        // With "DONE" stored, the third launch opens no dialog, so the latest is still the one
        // closed by Got It.
        assertEquals(warning, ShadowDialog.getLatestDialog());
    }

    /**
     * A click shows a progress dialog and starts the ad chain. The stubs post their no-fill
     * callbacks on the main looper, so one idle lets the chain run out. The spinner then closes
     * and the target screen is started for result 100. The target is finally built to confirm its
     * layout inflates.
     */
    private static void opensThroughTheAdChain(int button, Class<? extends Activity> screen) throws Exception {
        RemoteActivity activity = launch().get();
        activity.findViewById(button).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        assertNotNull(opened.findViewById(android.R.id.content));
        assertTrue(((android.view.ViewGroup) opened.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void notWorkingOpensAfterTheAdChain() throws Exception {
        opensThroughTheAdChain(R.id.ivNotWorking, NotWorkingActivity.class);
    }

    @Test
    public void numberButtonsOpenAfterTheAdChain() throws Exception {
        opensThroughTheAdChain(R.id.stb_number_buttons, NumberButtonActivity.class);
    }

    /**
     * Pausing the remote must close the spinner even though no ad callback has run yet.
     */
    @Test
    public void pauseDismissesTheSpinner() throws Exception {
        ActivityController<RemoteActivity> controller = launch();
        controller.get().findViewById(R.id.ivNotWorking).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        controller.pause();
        assertFalse(spinner.isShowing());
    }

    /**
     * On a fresh flag state, a button press only raises the question: nothing is transmitted and
     * the vibrator stays still.
     */
    @Test
    public void firstPressOnlyAsks() throws Exception {
        addIrEmitter();
        RemoteActivity activity = launch().get();
        activity.findViewById(R.id.stb_mute).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(ir.pattern);
        assertFalse(shadowOf(activity.vibrator).isVibrating());
    }

    /**
     * Yes unlocks sending, so the second press of power transmits at 36044 Hz. Its pattern starts
     * 2592, 864, 432, 459, and the vibrator is given 50 ms.
     */
    @Test
    public void afterYesPowerSendsItsCode() throws Exception {
        addIrEmitter();
        RemoteActivity activity = launch().get();
        View power = activity.findViewById(R.id.stb_power);
        power.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        power.performClick();
        assertEquals(36044, ir.frequency);
        assertArrayEquals(new int[] {2592, 864, 432, 459}, Arrays.copyOf(ir.pattern, 4));
        assertEquals(50, shadowOf(activity.vibrator).getMilliseconds());
    }

    /**
     * No IR service is registered here, yet a press after Yes still vibrates for 50 ms.
     */
    @Test
    public void withoutEmitterPressVibrates() throws Exception {
        RemoteActivity activity = launch().get();
        View ok = activity.findViewById(R.id.stb_ok);
        ok.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
        assertTrue(shadowOf(activity.vibrator).isVibrating());
        assertEquals(50, shadowOf(activity.vibrator).getMilliseconds());
    }

    /**
     * Got It first, so the warning is gone and the latest dialog is the one raised by each No. The
     * first No shows the missing-emitter text and the second starts a search. Within four seconds
     * of looper time, the search changes to the could-not-reach message, which Got It then closes.
     */
    @Test
    public void afterNoWarningThenSearchThenNotSupported() throws Exception {
        RemoteActivity activity = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGotIt).performClick();
        View up = activity.findViewById(R.id.stb_up);
        up.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(latestDialogText().contains("IR emitter"));

        up.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(latestDialogText().contains("Searching"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(latestDialogText().contains("could not reach"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGotIt).performClick();
        assertEquals("", latestDialogText());
    }

    /**
     * The search is started, then the activity is destroyed before its delayed step runs. That
     * step must then show no result dialog.
     */
    @Test
    public void searchEndingAfterTheScreenIsGoneShowsNothing() throws Exception {
        ActivityController<RemoteActivity> remote = launch();
        View up = remote.get().findViewById(R.id.stb_up);
        up.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        up.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        remote.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(latestDialogText().contains("could not reach"));
    }

    /**
     * Yes given after an earlier No still enables sending, so the third press of back transmits at
     * 35734 Hz.
     */
    @Test
    public void yesAskedAgainAfterNoLetsPressesSend() throws Exception {
        addIrEmitter();
        RemoteActivity activity = launch().get();
        View back = activity.findViewById(R.id.stb_back);
        back.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        back.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        back.performClick();
        assertEquals(35734, ir.frequency);
    }

    @Test
    public void numberPadDigitSendsItsCode() {
        addIrEmitter();
        // Built directly rather than through launch, so no question or flag gates this first
        // press.
        Activity pad = Robolectric.buildActivity(NumberButtonActivity.class).setup().get();
        pad.findViewById(R.id.stb_7).performClick();
        assertEquals(36044, ir.frequency);
        int[] tail = Arrays.copyOfRange(ir.pattern, ir.pattern.length - 6, ir.pattern.length);
        // The pattern's last six values match the end of CMD_TV_7, where 0B70 appears as 0xB70 ×
        // 27.
        assertArrayEquals(new int[] {864, 432, 432, 432, 432, 0xB70 * 27}, tail);
    }
}
