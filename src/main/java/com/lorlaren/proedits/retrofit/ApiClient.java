package com.lorlaren.proedits.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for ApiInterface. The content server's address is a setting: the
 * system property "proedits.server" when set, otherwise a server on this machine. It must end
 * with "/".
 */
public class ApiClient {

    public static String BASE_URL = System.getProperty("proedits.server", "http://127.0.0.1:8765/");

    private static Retrofit retrofit;

    /**
     * The instance is reused until BASE_URL changes. Callbacks are delivered on the main thread,
     * where the store lists update their views.
     */
    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
