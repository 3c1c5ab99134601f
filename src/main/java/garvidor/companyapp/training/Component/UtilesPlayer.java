/*
 * Static helpers for the player: one draws the launcher icon into a bitmap, the other formats a
 * millisecond count as clock text.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import garvidor.companyapp.training.R;

/** Helpers for the audio player and its notification. */
public class UtilesPlayer {

    /** The app icon as a bitmap: the cover shown when a file has no picture. */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Drawable icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        // A missing icon, or one without an intrinsic size (a color drawable reports -1), falls
        // back to 96x96 so that createBitmap gets positive sizes.
        int w = icon == null || icon.getIntrinsicWidth() <= 0 ? 96 : icon.getIntrinsicWidth();
        int h = icon == null || icon.getIntrinsicHeight() <= 0 ? 96 : icon.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (icon != null) {
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** 65000 ms -> "01:05", 3725000 ms -> "1:02:05". */
    public static String milliSecondsToTimer(long milliseconds) {
        // Integer division drops the part below one second, so 65999 ms still reads 01:05; the
        // hour field appears only from 3600 s.
        long seconds = milliseconds / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
