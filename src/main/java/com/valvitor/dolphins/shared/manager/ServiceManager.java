package com.valvitor.dolphins.shared.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务工厂: one Retrofit (OkHttp + Gson + RxJava2) for every I...Service.
 * The base URL is the system property "dolphins.baseUrl" when set, else R.string.baseUrl.
 * A logged-in session's token goes with every request as the "token" header.
 */
public class ServiceManager {
    public static final String BASE_URL_PROPERTY = "dolphins.baseUrl";
    public static final String TOKEN_HEADER = "token";

    private static ServiceManager sInstance;

    private final Retrofit mRetrofit;
    private final String mBaseUrl;

    private ServiceManager() {
        mBaseUrl = getBaseUrl();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Services are kept in static fields, so a base URL changed later (a test's
                    // server on another port) is applied here, to each request as it goes out.
                    String baseUrl = getBaseUrl();
                    String url = request.url().toString();
                    if (!baseUrl.equals(mBaseUrl) && url.startsWith(mBaseUrl)) {
                        request = request.newBuilder().url(baseUrl + url.substring(mBaseUrl.length())).build();
                    }
                    String token = SessionUtil.getInstance().getToken();
                    if (token != null && !token.isEmpty() && request.header(TOKEN_HEADER) == null) {
                        request = request.newBuilder().header(TOKEN_HEADER, token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Some calls declare org.json.JSONObject as their data: it is built from the JSON text.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, typeOfT, context) -> {
                    if (json == null || !json.isJsonObject()) {
                        return null;
                    }
                    try {
                        return new JSONObject(json.toString());
                    } catch (JSONException e) {
                        return null;
                    }
                })
                .create();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized ServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceManager();
        }
        return sInstance;
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = MyApplication.getInstance().getString(R.string.baseUrl);
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
