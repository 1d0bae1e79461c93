/*
 * Keeps the running Application in a static field so code without a Context can reach preferences,
 * toasts and the server API. getInstance and getApp return the same object, which is null until
 * onCreate has run.
 */
package com.bratavio.marrkket.invesmnet;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bratavio.marrkket.invesmnet.CommonClass.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Appcontroller extends Application {

    private static Appcontroller instance;
    private Api api;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Appcontroller getInstance() {
        return instance;
    }

    public static Appcontroller getApp() {
        return instance;
    }

    // Answers are delivered on the main thread, as on a phone.
    public Api getApi() {
        // Built lazily on first use, with base_url as the root for every Api path and Gson turning
        // JSON bodies into the model classes.
        if (api == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
