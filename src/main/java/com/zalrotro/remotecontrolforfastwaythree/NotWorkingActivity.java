/*
 * A help screen that only inflates activity_not_working. The remote's not-working button opens it
 * after the ad chain, for result code 100.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Help text on why the remote may not work.
public class NotWorkingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_working);
    }
}
