/*
 * Singleton component over AppModule and NetModule; it exposes Retrofit and OkHttpClient so that
 * dependent components can use them.
 */
package garvidor.companyapp.training.Network;

import javax.inject.Singleton;

import dagger.Component;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {

    Retrofit retrofit();

    OkHttpClient okHttpClient();
}
