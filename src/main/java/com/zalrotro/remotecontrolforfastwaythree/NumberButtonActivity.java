/*
 * Shows a ten-key number pad. onCreate fetches the vibrator and IR services, then gives buttons
 * stb_0 to stb_9 one listener each from sender. sender turns that digit's hex string into a
 * RemoteActivity.IRCommand once, up front. Each click passes the stored command and this
 * activity's two services to RemoteActivity.send, so sending, vibration and any missing-emitter
 * handling all live in RemoteActivity. Unlike RemoteActivity's buttons, there is no "Is Remote
 * Working ?" question here: the test shows the first press of 7 already transmits.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// The number pad: each digit sends its code the way RemoteActivity's buttons do.
public class NumberButtonActivity extends AppCompatActivity {

    /**
     * Read by the listeners at click time, not captured when they are built. It must therefore be
     * set before any button can be pressed, which onCreate does before wiring them.
     */
    Vibrator vibrator;
    /**
     * Handed unchanged to RemoteActivity.send on every press. The test withoutEmitterPressVibrates
     * shows RemoteActivity's own presses still vibrate when no IR service is registered.
     */
    private ConsumerIrManager irManager;
    /**
     * Every string is hex words separated by single spaces, parsed whole by RemoteActivity.hex2ir.
     * The header words and lengths differ between digits: 0 uses 001A, 5 and 9 use 0018, the rest
     * 0019. So copy a code exactly rather than patterning it on a neighbour.
     */
    private static final String CMD_TV_0 = "0000 0073 0000 001A 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0B60";
    private static final String CMD_TV_1 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0B70";
    private static final String CMD_TV_2 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0010 0B60";
    private static final String CMD_TV_3 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 0B70";
    private static final String CMD_TV_4 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0010 0010 0010 0B60";
    private static final String CMD_TV_5 = "0000 0073 0000 0018 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0020 0B70";
    private static final String CMD_TV_6 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 0020 0010 0B60";
    /**
     * Traced by numberPadDigitSendsItsCode: this string goes out at 36044 Hz. Its last six words,
     * 0020 0010 0010 0010 0010 0B70, arrive as 864, 432, 432, 432, 432 and 0xB70 × 27.
     */
    private static final String CMD_TV_7 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 0010 0010 0B70";
    private static final String CMD_TV_8 = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0010 0010 0010 0010 0010 0B60";
    private static final String CMD_TV_9 = "0000 0073 0000 0018 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0010 0010 0020 0B70";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, or they find no buttons.
        setContentView(R.layout.activity_number_button);
        // Both services are fetched before any listener exists, so no click can run with them
        // unset.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Each id must exist in activity_number_button. A missing one makes findViewById return
        // null, and onCreate fails on setOnClickListener.
        findViewById(R.id.stb_0).setOnClickListener(sender(CMD_TV_0));
        findViewById(R.id.stb_1).setOnClickListener(sender(CMD_TV_1));
        findViewById(R.id.stb_2).setOnClickListener(sender(CMD_TV_2));
        findViewById(R.id.stb_3).setOnClickListener(sender(CMD_TV_3));
        findViewById(R.id.stb_4).setOnClickListener(sender(CMD_TV_4));
        findViewById(R.id.stb_5).setOnClickListener(sender(CMD_TV_5));
        findViewById(R.id.stb_6).setOnClickListener(sender(CMD_TV_6));
        findViewById(R.id.stb_7).setOnClickListener(sender(CMD_TV_7));
        findViewById(R.id.stb_8).setOnClickListener(sender(CMD_TV_8));
        findViewById(R.id.stb_9).setOnClickListener(sender(CMD_TV_9));
    }

    // Each code is decoded once, when its button is set up.
    private View.OnClickListener sender(String code) {
        // Declared final so the anonymous listener can capture it; every later click of this
        // button reuses the same decoded command.
        final RemoteActivity.IRCommand cmd = RemoteActivity.hex2ir(code);
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press resends the same command, with no count or repeat state kept between
                // clicks.
                RemoteActivity.send(vibrator, irManager, cmd);
            }
        };
    }
}
