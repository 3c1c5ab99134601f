/*
 * Dagger module that builds, once each, a lenient Gson, an OkHttpClient with fixed timeouts and a
 * Retrofit that joins both on the base URL.
 */
package garvidor.companyapp.training.Network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The HTTP stack for the API address given (ClsSharedPreference.getApiUrl()). */
@Module
public class NetModule {

    private final String baseUrl;

    public NetModule(String baseUrl) {
        // Retrofit needs a base URL that ends in a slash, so one is added: a base ending in api
        // becomes api/, and a base that already ends in a slash is kept as it is; a null argument
        // throws here.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the call.
        return new GsonBuilder().setLenient().create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                // answers on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
