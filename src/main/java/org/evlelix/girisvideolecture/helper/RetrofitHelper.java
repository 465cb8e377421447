/*
 * Builds a Retrofit client for Config.API_URL using a default OkHttpClient and Gson, and exposes
 * the generated NetworkApi. Each instance builds its own client.
 */
package org.evlelix.girisvideolecture.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import org.evlelix.girisvideolecture.network.NetworkApi;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    NetworkApi networkApi;

    public RetrofitHelper() {
        // Lenient mode lets Gson accept JSON that a strict parser would reject, such as unquoted
        // names.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Config.API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        // Retrofit makes the NetworkApi implementation from the annotations on that interface.
        networkApi = retrofit.create(NetworkApi.class);
    }

    public NetworkApi getNetworkApi() {
        return networkApi;
    }
}
