// Replacement for the PowerPreference library, which no reachable registry serves: the calls
// that the app makes, over the app's default SharedPreferences.
package com.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PowerPreference {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Preference getDefaultFile() {
        return new Preference();
    }

    public static class Preference {

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public void setString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
