/*
 * Sets up PowerPreference when the process starts, before any activity reads or writes the warning
 * flag.
 */
package com.zalrotro.remotecontrolforfastwaythree;

import android.app.Application;

import com.preference.PowerPreference;

public class RemoteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PowerPreference.init(this);
    }
}
