/*
 * onCreate sets the static context first, so getContext works for anything that runs later, such
 * as RetrofitClient. It then calls Hawk.init, which must come before the Hawk reads and writes in
 * putDefaultSettings.
 */
package org.velvinia.nama.utils;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The application: starts Hawk and puts in place the default settings (assets/default_settings.json)
 * that are not set yet.
 */
public class MyAppClass extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Hawk.init(this).build();
        putDefaultSettings();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    private void putDefaultSettings() {
        JsonObject defaults;
        try (Reader reader = new InputStreamReader(getAssets().open("default_settings.json"), StandardCharsets.UTF_8)) {
            defaults = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            // A missing or unreadable asset stops the application from starting rather than
            // letting it run without settings.
            throw new IllegalStateException("default_settings.json", e);
        }
        AppConfig appConfig = new AppConfig(this);
        for (Map.Entry<String, JsonElement> entry : defaults.getAsJsonObject("config").entrySet()) {
            // Both the config and hawk objects must exist and each config value must be a JSON
            // primitive, or startup throws.
            appConfig.putDefault(entry.getKey(), entry.getValue().getAsJsonPrimitive());
        }
        for (Map.Entry<String, JsonElement> entry : defaults.getAsJsonObject("hawk").entrySet()) {
            if (!Hawk.contains(entry.getKey())) {
                // Hawk defaults are stored as Strings whatever their JSON type.
                Hawk.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }
}
