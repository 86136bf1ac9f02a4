/*
 * Drives an infrared remote screen: each key's hex code is converted once into a carrier frequency
 * and a microsecond pattern and bound to its button, and a press sends it through the device's
 * infrared emitter with a short vibration. Presses first pass through static flags that ask
 * whether the remote works, and no code is sent until the user answers Yes. No answers lead to a
 * warning dialog, then to a search dialog that turns into a not-supported notice. Two buttons open
 * other screens only after trying interstitial ads from three networks in turn, each failure
 * handing over to the next, with the chain ending in starting the target activity. One progress
 * dialog field is shared by these ad steps and closed by the lifecycle callbacks, which also stop
 * further ads from being shown.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Remote screen whose key presses are gated by the answers to the working prompt and whose
 * navigation buttons pass through the ad chain.
 */
public class RemoteActivity extends AppCompatActivity {

    //region variables
    Vibrator vibrator;
    /**
     * Shared by all three ad steps; each step replaces it with a new dialog, so only the latest
     * one can be dismissed through this field.
     */
    private Dialog progressDialog;
    /**
     * Set in onCreate and read by every key press through send.
     */
    private ConsumerIrManager irManager;
    /**
     * Each code below is a row of space-separated hex words in Pronto form: four header words,
     * then the burst durations. hex2ir turns each one into an IRCommand inside onCreate.
     */
    private static final String CMD_TV_POWER = "0000 0073 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0020 0011 0010 0020 0010 0010 0010 0B5B";
    private static final String CMD_TV_MUTE = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0011 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0020 0011 0010 0020 0020 0B6C";
    private static final String CMD_TV_BACK = "0000 0074 0000 0018 0060 0021 0010 0010 0010 0010 0010 001F 0010 0020 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 001F 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 1142";
    private static final String CMD_TV_RED = "0000 0073 0000 0017 0060 0020 0010 0010 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0011 0010 0020 0020 0010 0010 0020 0020 0B69";
    private static final String CMD_TV_GREEN = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0011 0010 0020 0020 0011 0010 0011 0010 0020 0010 0B5B";
    private static final String CMD_TV_YELLOW = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0011 0010 0020 0020 0011 0010 0011 0010 0011 0010 0B6A";
    private static final String CMD_TV_BLUE = "0000 0072 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0011 0010 0010 0010 0011 0010 0011 0010 0010 0010 0011 0010 0011 0010 0011 0010 0010 0010 0011 0010 0010 0010 0011 0020 0011 0010 0011 0010 0020 0010 0011 0010 0011 0010 0011 0010 0B5F";
    private static final String CMD_TV_INFO = "0000 0074 0000 0017 0060 0020 0010 0010 0010 0010 0010 001F 0010 0020 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 001F 0010 0010 0020 001F 0020 0010 0010 113E";
    private static final String CMD_TV_FAV = "0000 0073 0000 0019 0060 0020 0010 0011 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0020 0011 0010 0010 0010 0010 0010 0020 0010 0010 0010 0B5A";
    private static final String CMD_TV_VOLDOWN = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0020 0020 0010 0010 0010 0010 0020 0B6B";
    private static final String CMD_TV_VOLUP = "0000 0072 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0011 0010 0010 0020 0020 0010 0010 0010 0010 0010 0010 0010 0B5D";
    private static final String CMD_TV_ACTIVE = "0000 0074 0000 0017 0060 0020 0010 0010 0010 0010 0010 001F 0010 0020 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 0010 0010 0010 0010 001F 0020 001F 0020 113F";
    private static final String CMD_TV_CHDOWN = "0000 0072 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0011 0010 0011 0010 0010 0010 0011 0010 0011 0010 0011 0010 0010 0020 0020 0010 0010 0010 0010 0010 0010 0020 0B6C";
    private static final String CMD_TV_CHUP = "0000 0072 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0011 0020 0020 0010 0011 0010 0010 0010 0010 0010 0010 0010 0B5F";
    private static final String CMD_TV_UP = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0020 0020 0011 0010 0020 0010 0010 0010 0010 0010 0B59";
    private static final String CMD_TV_LEFT = "0000 0073 0000 0017 0060 0020 0010 0010 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0020 0020 0011 0010 0020 0020 0020 0010 0B59";
    private static final String CMD_TV_OK = "0000 0072 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0020 0020 0011 0010 0011 0010 0020 0010 0010 0010 0B5C";
    private static final String CMD_TV_RIGHT = "0000 0073 0000 0017 0060 0020 0010 0011 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0020 0020 0011 0010 0020 0020 0011 0010 0B69";
    private static final String CMD_TV_DOWN = "0000 0073 0000 0017 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0020 0020 0010 0010 0020 0010 0010 0020 0B69";
    private static final String CMD_TV_TV = "0000 0073 0000 0019 0061 0021 0010 0010 0010 0010 0010 001F 0010 0021 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 001F 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 1155";
    private static final String CMD_TV_HOME = "0000 0073 0000 0018 0061 0021 0010 0010 0010 0010 0010 001F 0010 0021 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 001F 0010 0010 0010 0010 0010 0010 0020 001F 0010 0010 0010 1154";
    private static final String CMD_TV_UNIV = "0000 006C 0022 0002 0156 00A9 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 05E3 0156 0054 0016 0E3B";
    private static final String CMD_TV_GUIDE = "0000 0074 0000 0018 0060 0020 0010 0010 0010 0010 0010 001F 0010 0020 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 001F 0010 0010 0020 0010 0010 001F 0010 0010 0010 1131";
    private static final String CMD_TV_SHOWCASE = "0000 0072 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0011 0010 0011 0010 0011 0010 0011 0010 0020 0020 0B6D";
    private static final String CMD_TV_ORGANISER = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0020 0010 0010 0010 0010 0011 0010 0010 0010 0011 0010 0020 0010 0B5A";
    private static final String CMD_TV_HELP = "0000 0073 0000 0018 0061 0021 0010 0010 0010 0010 0010 001F 0010 0021 0022 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 001F 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 1165";
    /**
     * These flags are static, so they are shared by every instance of this activity and keep their
     * values while the process lives. notWork1st makes the first No-path step show the warning
     * dialog instead of asking again.
     */
    public static boolean notWork1st = true;
    /**
     * Cleared when the user answers No at a repeated working prompt, which also opens the search
     * dialog.
     */
    public static boolean notWork1st2nd = true;
    /**
     * Gates showing a loaded ad. It starts true and is set to false on pause, stop or destroy, so
     * once the activity has paused, a loaded ad is skipped and the target screen opens directly.
     */
    private boolean canLoadInterstitial = true;
    /**
     * True until the first key press is answered, so the first press asks the working question and
     * sends nothing.
     */
    public static boolean isFirsttime=true;
    public static boolean isNotWork=false;
    public static boolean isWork=false;


    //endregion

    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen, title-less and portrait-only are all set before setContentView inflates the
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_remote);
        // Fills the banner view, which must already be inflated by setContentView above.
        Constant.showAMBanner(findViewById(R.id.adView), this);

        ImageView imgMoreInfo = findViewById(R.id.ivNotWorking);
        // Raised so the not-working image stays clickable above any overlapping views in the
        // layout.
        imgMoreInfo.bringToFront();
        imgMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RemoteActivity.this, NotWorkingActivity.class);
                // The screen opens only after the ad chain, whether an ad is shown, fails or is
                // skipped.
                showInterstitial(intent);
            }
        });

        findViewById(R.id.stb_number_buttons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RemoteActivity.this, NumberButtonActivity.class);
                showInterstitial(intent);
            }
        });

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // ConsumerIrManager exists from API 19 onward, which is why onCreate carries the KITKAT
        // annotation.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Each listener receives its parsed command now, so the hex strings are parsed once per
        // onCreate and not on every press. A malformed string would throw here and stop the
        // activity from starting.
        findViewById(R.id.stb_power).setOnClickListener(new ClickListener(hex2ir(CMD_TV_POWER)));
        findViewById(R.id.stb_mute).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MUTE)));
        findViewById(R.id.stb_back).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BACK)));
        findViewById(R.id.stb_red).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RED)));
        findViewById(R.id.stb_green).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GREEN)));
        findViewById(R.id.stb_yellow).setOnClickListener(new ClickListener(hex2ir(CMD_TV_YELLOW)));
        findViewById(R.id.stb_blue).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BLUE)));
        findViewById(R.id.stb_info).setOnClickListener(new ClickListener(hex2ir(CMD_TV_INFO)));
        findViewById(R.id.stb_fav).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FAV)));
        findViewById(R.id.stb_voldown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLDOWN)));
        findViewById(R.id.stb_volup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUP)));
        findViewById(R.id.stb_chdown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHDOWN)));
        findViewById(R.id.stb_chup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHUP)));
        findViewById(R.id.stb_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_UP)));
        findViewById(R.id.stb_left).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LEFT)));
        findViewById(R.id.stb_ok).setOnClickListener(new ClickListener(hex2ir(CMD_TV_OK)));
        findViewById(R.id.stb_right).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RIGHT)));
        findViewById(R.id.stb_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_DOWN)));
        findViewById(R.id.stb_tv).setOnClickListener(new ClickListener(hex2ir(CMD_TV_TV)));
        findViewById(R.id.stb_home).setOnClickListener(new ClickListener(hex2ir(CMD_TV_HOME)));
        findViewById(R.id.stb_univ).setOnClickListener(new ClickListener(hex2ir(CMD_TV_UNIV)));
        findViewById(R.id.stb_guide).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GUIDE)));
        findViewById(R.id.stb_showcase).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SHOWCASE)));
        findViewById(R.id.stb_organiser).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ORGANISER)));
        findViewById(R.id.stb_active).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ACTIVE)));
        findViewById(R.id.stb_help).setOnClickListener(new ClickListener(hex2ir(CMD_TV_HELP)));

        // The warning appears on every create until its Got it button stores "DONE". Closing it by
        // back or by touching outside leaves "NA" in place.
        if (PowerPreference.getDefaultFile().getString(Constant.PREF_WARNING, "NA").equals("NA")) {
            showWarningDialog();
        }
    }

    /**
     * Binds one parsed command to one key. onClick either sends it or runs the working-prompt
     * flow, depending on the static flags.
     */
    private class ClickListener implements View.OnClickListener {
        /**
         * Final, so every press of this key sends the same frequency and pattern.
         */
        private final IRCommand cmd;

        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        /**
         * ConsumerIrManager needs API 19, which send uses on this path.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onClick(View v) {

            // Only the first press anywhere in the process lands here. It shows the prompt and
            // returns without transmitting.
            if (isFirsttime==true){
                AlertDialog.Builder alert = new AlertDialog.Builder(RemoteActivity.this);
                alert.setMessage("Is Remote Working ?");
                alert.setCancelable(false);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                       // This Yes, and a Yes asked again on a later press after a No, set isWork;
                       // only the isWork branch transmits. isWork is tested first, so the
                       // isNotWork set beside it has no effect while isWork stays true.
                       isWork=true;
                        isNotWork=true;
                        isFirsttime=false;

                        dialog.cancel();

                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // After No, later presses take the isNotWork branch, which transmits
                        // nothing until a Yes there sets isWork.
                        isNotWork=true;

                        isFirsttime=false;
                        dialog.cancel();
                        // Because notWork1st is static, the warning is shown here only if no
                        // earlier No path has already cleared it.
                        if (notWork1st) {
                            showWarningDialog();
                            notWork1st = false;
                        } else {
                            // Both branches build the same prompt. A Yes answer here only closes
                            // the dialog and leaves isWork unchanged, so presses stay on the
                            // isNotWork branch.
                            if (notWork1st2nd) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(RemoteActivity.this);
                                alert.setMessage("Is Remote Working ?");
                                alert.setCancelable(false);
                                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Opens the search dialog. The dialog that was answered is
                                        // closed by the default button handling of AlertDialog.
                                        showSearchDialog();
                                        notWork1st2nd = false;
                                    }
                                });
                                alert.create().show();

                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(RemoteActivity.this);
                                alert.setMessage("Is Remote Working ?");
                                alert.setCancelable(false);
                                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        showSearchDialog();
                                        notWork1st2nd = false;
                                    }
                                });
                                alert.create().show();

                            }
                        }
                    }
                });
                // Non-cancelable, so the user has to answer before pressing further keys.
                alert.create().show();
            }
            else{
                // The only branch that transmits. Once isWork is true it stays true, because no
                // shown path sets it back to false.
                if (isWork==true){
                    if (isFirsttime==false){
                        send(vibrator, irManager, this.cmd);
                    }
                }
                else if (isNotWork==true){

                    // Reached after a No answer. The first time, it repeats the warning. After
                    // that, each press asks the working question again instead of sending.
                    if (notWork1st) {
                        showWarningDialog();
                        notWork1st = false;
                    } else {
                        // Both branches ask the same question. Yes moves the flags to the sending
                        // state, so the next press transmits; this press itself still sends
                        // nothing.
                        if (notWork1st2nd) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(RemoteActivity.this);
                            alert.setMessage("Is Remote Working ?");
                            alert.setCancelable(false);
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Clearing isNotWork here does not change routing, since
                                    // isWork is checked first. The press after this answer goes to
                                    // send.
                                    isNotWork=false;
                                    isWork=true;
                                    dialog.cancel();
                                }
                            });
                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Each No here starts the search dialog, which after four
                                    // seconds is replaced by the not-supported notice.
                                    showSearchDialog();
                                    notWork1st2nd = false;
                                }
                            });
                            alert.create().show();

                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(RemoteActivity.this);
                            alert.setMessage("Is Remote Working ?");
                            alert.setCancelable(false);
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    isNotWork=false;
                                    isWork=true;
                                    dialog.cancel();
                                }
                            });
                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    showSearchDialog();
                                    notWork1st2nd = false;
                                }
                            });
                            alert.create().show();

                        }
                    }

                }

            }

        }
    }

    // Sends one code; the number pad's buttons send theirs through here too.
    static void send(Vibrator vibrator, ConsumerIrManager irManager, IRCommand cmd) {
        try {
            // A 50 ms buzz confirms the press before transmitting. A second buzz in the fallback
            // and catch paths signals that no code was sent.
            vibrator.vibrate(50);
            Log.d("Remote", "frequency: " + cmd.freq);
            // Devices without an emitter get only the vibration. If irManager is null, the
            // resulting NullPointerException lands in the catch.
            if (irManager.hasIrEmitter()) {
                irManager.transmit(cmd.freq, cmd.pattern);
            } else {
                // Without an emitter, the user feels two buzzes instead of one.
                vibrator.vibrate(50);
            }
        } catch (Exception e) {
            // Any exception from transmit or the manager is swallowed, so a failed send never
            // crashes the activity.
            vibrator.vibrate(50);
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pulse pattern in microseconds
    static IRCommand hex2ir(String hexCode) {
        // Split on single spaces, so doubled or stray spaces would give an empty word, and
        // parseInt would throw NumberFormatException.
        ArrayList<String> parts = new ArrayList<>(Arrays.asList(hexCode.split(" ")));
        // The first header word is dropped unread, so the code never checks the format type.
        parts.remove(0);
        // The second word is the carrier word. A code with fewer than four words throws
        // IndexOutOfBoundsException during these removals.
        int frequencyWord = Integer.parseInt(parts.remove(0), 16);
        // The third and fourth words are the burst-pair counts of the two sequences. They are
        // discarded, so every remaining word, from both sequences, goes into one pattern.
        parts.remove(0);
        parts.remove(0);
        // Example: a word of 100 gives 100 × 0.241246 = 24.1246 µs per cycle, so 1000000 / 24.1246
        // = 41451 Hz after truncation. A word of 0 divides by 0.0, giving Infinity, which the cast
        // turns into Integer.MAX_VALUE.
        int frequency = (int) (1000000 / (frequencyWord * 0.241246d));
        // Integer division rounds down the period recomputed from the truncated frequency: for
        // 41451 Hz, 1000000 / 41451 = 24 µs instead of about 24.12. With a zero carrier word this
        // becomes 0, so every duration is 0.
        int pulseLength = 1000000 / frequency;
        int[] pattern = new int[parts.size()];
        // Each duration word counts carrier cycles, so a word of 0x10 (16) at a 24 µs period
        // becomes 384 µs. Entries alternate on and off, starting with on, which is the order
        // ConsumerIrManager.transmit expects.
        for (int index = 0; index < parts.size(); index++) {
            pattern[index] = Integer.parseInt(parts.get(index), 16) * pulseLength;
        }
        return new IRCommand(frequency, pattern);
    }

    /**
     * Immutable pair handed from hex2ir to send. Its package-private fields are read directly
     * there.
     */
    static class IRCommand {
        /**
         * Carrier frequency in hertz, passed as the first argument of transmit and logged on every
         * send.
         */
        final int freq;
        /**
         * Durations in microseconds. The array is shared with the caller and not copied.
         */
        final int[] pattern;

        IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * Shown at startup while the preference is unset, and on the first No path. Only its Got it
     * button records that it was seen.
     */
    private void showWarningDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        if (dialog.getWindow() != null) {
            // A transparent background, so only the layout's own shape shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelable, so back or an outside touch closes it without saving the preference, and it
        // appears again on the next create.
        dialog.setCancelable(true);
        AppCompatButton btnGotIt = dialog.findViewById(R.id.btnGotIt);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Any value other than "NA" stops onCreate from showing the warning; "DONE" is the
                // value written.
                PowerPreference.getDefaultFile().setString(Constant.PREF_WARNING, "DONE");
            }
        });
        dialog.show();
    }

    /**
     * Simulates a short search, then shows the not-supported notice. It is triggered only from No
     * answers at repeated working prompts.
     */
    private void showSearchDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // If the user cancels this dialog early, the delayed task still runs and still shows the
        // not-supported notice.
        dialog.setCancelable(true);
        // new Handler() binds to the main thread's looper here. After 4000 ms the search dialog is
        // replaced by the not-supported dialog, unless the activity was destroyed meanwhile, when
        // its window is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isDestroyed needs API 17. Creating a dialog on a destroyed activity would fail
                // because its window token is gone.
                if (isDestroyed()) {
                    return;
                }
                // dismiss on a dialog already closed by the user does nothing, so this call is
                // harmless after a cancel.
                dialog.dismiss();
                final Dialog notSupportDialog = new Dialog(RemoteActivity.this);
                notSupportDialog.setContentView(R.layout.dialog_not_support);
                if (notSupportDialog.getWindow() != null) {
                    notSupportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                notSupportDialog.show();
                // The button lookup works because setContentView has already inflated the layout;
                // showing it first does not matter.
                AppCompatButton btnGotIt = notSupportDialog.findViewById(R.id.btnGotIt);
                btnGotIt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        notSupportDialog.dismiss();
                    }
                });
            }
        }, 4000);
        // Shown after the task is posted, so the four seconds start just before the dialog
        // appears.
        dialog.show();
    }

    /**
     * Closing the progress dialog here keeps it from outliving the activity's window. Clearing the
     * flag stops any ad callback that arrives later from showing its ad.
     */
    public void onDestroy() {
        super.onDestroy();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pausing, including when a shown interstitial covers this screen, disables showing any
     * later-loaded ad for the rest of this instance.
     */
    public void onPause() {
        super.onPause();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Repeats the pause cleanup in case onStop is reached with a dialog still showing.
     */
    public void onStop() {
        super.onStop();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Delegates unchanged to the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Step one of the ad chain, using AdMob. Success shows the ad and opens the screen when it
     * closes; failure hands the same intent to the Facebook step.
     */
    private void showInterstitial(final Intent intent) {
        try {
            // Non-cancelable, so the user waits until one of the ad callbacks or the catch block
            // closes it.
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(RemoteActivity.this);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad only while the activity has not paused. Otherwise it skips
                    // straight to the target screen.
                    if (interstitial.isLoaded() && canLoadInterstitial) {
                        interstitial.show();
                        // Closed right after show is called, so the ad replaces the spinner.
                        // onAdClosed later starts the activity.
                        progressDialog.dismiss();
                    } else {
                        intentAfterInterstitial(intent);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The next step overwrites progressDialog, so this one must be closed first;
                    // being non-cancelable, it would otherwise stay stuck on screen.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showFacebookInterstitial(intent);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    // Reached only after an ad was shown, so closing it leads to the target
                    // screen.
                    intentAfterInterstitial(intent);
                }
            });
            interstitial.setAdUnitId(Constant.AMInterstitial);
            // "NA" in Constant.AMInterstitial turns this network off and opens the screen at once.
            if (!interstitial.getAdUnitId().equals("NA")) {
                interstitial.loadAd(adRequest);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            // Any setup error, such as a missing layout or a throwing ad SDK, still leads to the
            // target screen.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Step two of the ad chain, reached only after the AdMob load fails. It uses the same
     * show-or-continue rules and hands off to AppNext on error.
     */
    private void showFacebookInterstitial(final Intent intent) {
        try {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();
            // Uses the placement id from Constant.FBInterstitial. The "NA" check below turns the
            // step off.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, Constant.FBInterstitial);
            // The listener is attached to a load config that is built but not passed to loadAd in
            // this method.
            interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The spinner is closed before AppNext creates its own, for the same reason as
                    // in the AdMob failure handler.
                    showAppNextInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The same pause gate as the AdMob step: an ad that loads after the activity
                    // paused is skipped.
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial) {
                        interstitialAd.show();
                        progressDialog.dismiss();
                    } else {
                        intentAfterInterstitial(intent);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // "NA" skips this network and opens the screen without trying AppNext.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                interstitialAd.loadAd();
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Last step of the ad chain. An error here opens the target screen directly instead of trying
     * another network.
     */
    private void showAppNextInterstitial(final Intent intent) {
        try {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();
            // Placement id from Constant.ANInterstitial. "NA" is checked below before loading.
            final Interstitial interstitialAd = new Interstitial(this, Constant.ANInterstitial);
            interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
                public void adLoaded(String adId) {
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial) {
                        interstitialAd.showAd();
                        progressDialog.dismiss();
                    } else {
                        intentAfterInterstitial(intent);
                    }
                }
            });
            interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
                public void adOpened() {
                }
            });
            interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
                public void adClicked() {
                }
            });
            interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
                public void onAdClosed() {
                    intentAfterInterstitial(intent);
                }
            });
            interstitialAd.setOnAdErrorCallback(new OnAdError() {
                public void adError(String error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // An AppNext error ends the chain by opening the screen, so the user always
                    // gets there when the ads fail.
                    intentAfterInterstitial(intent);
                }
            });
            // "NA" skips the network and opens the screen without loading.
            if (!interstitialAd.getPlacementID().equals("NA")) {
                interstitialAd.loadAd();
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Common exit of the ad chain: closes the shared spinner if it is still up, then opens the
     * requested screen.
     */
    private void intentAfterInterstitial(Intent intent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Request code 100 is passed, but this activity does not handle the result.
        startActivityForResult(intent, 100);
    }
}
