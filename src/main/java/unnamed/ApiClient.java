/*
 * Builds Retrofit service proxies for the user and map endpoints, both using the static base
 * address and a Gson converter. Each factory call makes a fresh OkHttp client whose only
 * interceptor is a LoggingInterceptor holding the caller's Context. Every request made through the
 * returned proxy therefore gets the stored session cookie and has its exchange logged.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * This class is for sending Light REST API requests with retrofit
 */

public class ApiClient
{

    /**
     * Read each time a factory runs, so a change affects only proxies created afterwards.
     */
    public static String baseUrl = "https://api.taxiservice.example";

    public static UserApi createUserApi(Context context)
    {
        LoggingInterceptor interceptor = new LoggingInterceptor();
        interceptor.setContext(context);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(UserApi.class);
    }

    public static MapApi createMapApi(Context context) {
        LoggingInterceptor interceptor = new LoggingInterceptor();
        interceptor.setContext(context);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(MapApi.class);
    }
}
