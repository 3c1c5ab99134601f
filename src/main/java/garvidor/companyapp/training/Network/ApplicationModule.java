/*
 * Creates the Retrofit implementation of the API interface, once per ApplicationComponent because
 * of AppScope.
 */
package garvidor.companyapp.training.Network;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ApplicationModule {

    @Provides
    @ApplicationComponent.AppScope
    RetrofitApiInterface provideApiInterface(Retrofit retrofit) {
        return retrofit.create(RetrofitApiInterface.class);
    }
}
