package com.cyvara.vim.api;

import android.content.Context;

import com.cyvara.vim.helpers.PreferenceManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app's server; each call carries the saved token.
 */
public class APIService {

    /**
     * The server address the app names. The one setting that points the app elsewhere is the
     * system property {@code vim.server} (runs and tests set it to the local server).
     */
    public static final String SERVER_URL = "http://203.0.113.10/vim/";

    /**
     * Read by baseUrl(). Its value must end with "/" because Retrofit rejects a base url without
     * one.
     */
    public static final String SERVER_SETTING = "vim.server";

    private final Context context;

    private APIService(Context context) {
        this.context = context;
    }

    public static APIService create(Context context) {
        // Keeps the application context, so a held APIService does not keep an Activity alive.
        return new APIService(context.getApplicationContext());
    }

    /**
     * A client of the given interface for the signed-in user.
     */
    public <S> S service(Class<S> serviceClass) {
        // The token is read when the client is built. A client built before sign-in keeps sending
        // no token.
        return createService(serviceClass, PreferenceManager.getToken(context), SERVER_URL);
    }

    /**
     * The server address in force: the setting, or the named address when it is not set.
     */
    public static String baseUrl() {
        return System.getProperty(SERVER_SETTING, SERVER_URL);
    }

    /**
     * The url with the named server address replaced by the one in force.
     */
    public static String resolve(String url) {
        return url.startsWith(SERVER_URL) ? baseUrl() + url.substring(SERVER_URL.length()) : url;
    }

    public static <S> S createService(Class<S> serviceClass, final String token, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // With a null token the header is left off and the call goes out without it.
                    if (token != null) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // The base url passes through resolve, so a vim.server setting also redirects callers that
        // pass SERVER_URL here.
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                // A Call's callbacks on the main thread, as Retrofit does on a device (it can't tell Robolectric's JVM is Android).
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
