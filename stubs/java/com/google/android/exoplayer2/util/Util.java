// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    /** "applicationName ExoPlayerLib/2.9-stand-in". */
    public static String getUserAgent(Context context, String applicationName) {
        // The library also puts in the app version and the Android release.
        return applicationName + " ExoPlayerLib/2.9-stand-in";
    }
}
