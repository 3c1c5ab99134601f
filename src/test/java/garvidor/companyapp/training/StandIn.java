package garvidor.companyapp.training;

import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import standin.ApiServer;

/** Test helper: the API stand-in, started once per JVM, with its seed reloaded and the app pointed at it. */
public final class StandIn {
    public static ApiServer server;

    private StandIn() {
    }

    /** Reloads the seed, points the app's API and file settings at the stand-in, and signs the seed user in or out. */
    public static ApiServer start(boolean signedIn) {
        try {
            // Started once per JVM and then reused, so its port, and so the URLs set below, stay
            // the same across tests; reset() drops whatever earlier tests changed in the state.
            if (server == null) server = ApiServer.start();
            server.reset();
        } catch (Exception e) {
            // Wrapped so that tests calling this need not declare the checked exceptions of
            // reset().
            throw new IllegalStateException(e);
        }
        ClsSharedPreference pref = new ClsSharedPreference(RuntimeEnvironment.getApplication());
        pref.setApiUrl(server.apiUrl());
        pref.set_file_url(server.fileUrl());
        pref.set_uuid(signedIn ? "u-1" : "");
        pref.set_api_token(signedIn ? "t-1" : "");
        Global.applicationComponent = null;
        // a phone with storage reports it mounted (Robolectric does not unless told), and the user gave the app's permissions
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WAKE_LOCK);
        // ButterKnife's click debounce is re-enabled by a main-looper message that a test ending right after a
        // click never runs: re-enable it, or later clicks in this JVM would be ignored
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Splash.CONFIGS as Splash loads them from the stand-in's seed (every feature switch on). */
    public static void loadConfigs() {
        // Needs start() first: server is null until then.
        garvidor.companyapp.training.Base_Partion.Splash.Splash.CONFIGS = new com.google.gson.Gson().fromJson(server.array("configs"),
                new com.google.gson.reflect.TypeToken<java.util.List<garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs>>() {
                }.getType());
    }

    /** Runs the main looper until done holds (the stand-in answers on another thread), for at most 5 s. */
    public static void await(java.util.function.BooleanSupplier done) {
        // Does not fail on timeout; it just stops waiting, so the caller has to check the result
        // itself. The 10 ms sleep gives the server threads time to answer.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs the messages posted by the answer that made done true.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
