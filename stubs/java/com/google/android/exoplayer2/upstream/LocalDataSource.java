// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in helper (not ExoPlayer API): reads file:// (or scheme-less paths) and content:// URIs. */
final class LocalDataSource extends StreamDataSource {

    private final Context context;

    LocalDataSource(Context context) {
        this.context = context;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("no content at " + uri);
            }
            return begin(dataSpec, in, C.LENGTH_UNSET);
        }
        if (scheme == null || scheme.isEmpty() || "file".equals(scheme)) {
            File file = new File(uri.getPath());
            InputStream in = new FileInputStream(file);
            return begin(dataSpec, in, file.length());
        }
        throw new IOException("unsupported URI scheme: " + uri);
    }
}
