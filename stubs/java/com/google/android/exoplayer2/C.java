// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

/** Constants shared by the stand-in player and data sources. */
public final class C {

    /** A length or size that is not known. */
    public static final int LENGTH_UNSET = -1;

    /** Returned by DataSource.read when the end of the input is reached. */
    public static final int RESULT_END_OF_INPUT = -1;

    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
