/*
 * Dagger module that puts the Application passed to its constructor into the graph as one shared
 * instance.
 */
package garvidor.companyapp.training.Network;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }
}
