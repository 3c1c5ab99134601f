// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Stand-in helper (not ExoPlayer API): reads file:// URIs and scheme-less paths. */
final class LocalDataSource extends StreamDataSource {

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if (scheme == null || scheme.isEmpty() || "file".equals(scheme)) {
            File file = new File(dataSpec.uri.getPath());
            return begin(dataSpec, new FileInputStream(file), file.length());
        }
        throw new IOException("unsupported URI scheme: " + dataSpec.uri);
    }
}
