/*
 * Keeps one Retrofit instance for the current server URL and replaces it when that setting
 * changes.
 */
package org.velvinia.nama.network;

import android.os.Handler;
import android.os.Looper;

import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.MyAppClass;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend at the SERVER_URL setting; answers arrive on the main thread.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        // Needs MyAppClass.onCreate to have run so getContext is set; a null SERVER_URL makes
        // baseUrl throw.
        String serverUrl = new AppConfig(MyAppClass.getContext()).getString("SERVER_URL");
        // A changed SERVER_URL builds a new instance on the next call, but API proxies made from
        // the old one still target the old server. The method is synchronized so two threads never
        // build at once.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(serverUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
