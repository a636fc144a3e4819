/*
 * Reads and writes typed values in the private app_config preferences. MyAppClass seeds them
 * through putDefault, and other code, RetrofitClient among it, reads keys such as SERVER_URL.
 */
package org.velvinia.nama.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonPrimitive;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class AppConfig {

    private final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Unset keys give null here, false from getBoolean and 0 from getInt. Reading a key with a
     * getter of another type throws ClassCastException.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * apply writes to disk in the background, but reads see the new value at once.
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Keys already present are skipped, so values changed later survive restarts. Any JSON number
     * is stored as an int, so 2.5 becomes 2.
     */
    void putDefault(String key, JsonPrimitive value) {
        if (preferences.contains(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value.isBoolean()) {
            editor.putBoolean(key, value.getAsBoolean());
        } else if (value.isNumber()) {
            editor.putInt(key, value.getAsInt());
        } else {
            editor.putString(key, value.getAsString());
        }
        editor.apply();
    }
}
