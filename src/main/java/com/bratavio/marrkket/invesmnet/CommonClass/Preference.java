/*
 * Stores the app's values in the private SharedPreferences file named Preference, reached through
 * the Application so no caller needs a Context. Each getter returns "" for a key never written.
 */
package com.bratavio.marrkket.invesmnet.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratavio.marrkket.invesmnet.Appcontroller;

/** The app's stored values; an unset one reads as "". */
public class Preference {

    /**
     * Looked up again on each call; Appcontroller must already be created, or getApp() is null.
     */
    private static SharedPreferences prefs() {
        return Appcontroller.getApp().getSharedPreferences("Preference", Context.MODE_PRIVATE);
    }

    public static String getGCMID() {
        return prefs().getString("GCMID", "");
    }

    public static void setGCMID(String value) {
        prefs().edit().putString("GCMID", value).apply();
    }

    public static String getUID() {
        return prefs().getString("UID", "");
    }

    public static void setUID(String value) {
        // apply() changes the in-memory value at once and saves to disk later, so getUID sees the
        // new value immediately.
        prefs().edit().putString("UID", value).apply();
    }

    public static void setDataLogin(String value) {
        prefs().edit().putString("DataLogin", value).apply();
    }

    public static void setMaxAdClick(int value) {
        prefs().edit().putInt("MaxAdClick", value).apply();
    }

    public static void setTimer(long value) {
        prefs().edit().putLong("Timer", value).apply();
    }
}
