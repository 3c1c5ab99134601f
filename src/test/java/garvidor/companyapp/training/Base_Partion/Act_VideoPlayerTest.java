/*
 * Robolectric tests for Act_VideoPlayer. setUp prepares the test environment, stores a phone
 * number and writes a 5000-byte pattern, encrypted, at the path the screen derives from LINK.
 * open() builds and sets up the activity, then advances the main looper by a given number of
 * milliseconds so that playback moves on; close() and tearDown destroy it. The tests cover offline
 * playback with the watermark, kept speed and resize choices, the saved viewing position, stream
 * and channel files, missing files, bookmarks and a running audio service.
 */
package garvidor.companyapp.training.Base_Partion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;


import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Act_VideoPlayerTest {
    /**
     * Used both as the file_name extra and as the input to namefileEncrtput, so the file written
     * in setUp sits where the screen looks for it.
     */
    public static final String LINK = "http://files.example/course/v1.mp4";
    private final Context app = RuntimeEnvironment.getApplication();
    private final byte[] plain = new byte[5000];
    private File file;
    private ActivityController<Act_VideoPlayer> controller;

    @Before
    public void setUp() throws Exception {
        StandIn.start(true);
        new ClsSharedPreference(app).set_phone("09120000000");
        // i * 7 wraps at a byte: i = 40 gives 280, stored as 24, so the content is not one
        // repeated value.
        for (int i = 0; i < plain.length; i++) plain[i] = (byte) (i * 7);
        file = write(new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(LINK)), ApiServer.encryptFile(plain));
    }

    @After
    public void tearDown() {
        // Tests that call close() themselves leave a destroyed activity, which is skipped here.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Creates missing parent folders first; it is public and static so that other tests can write
     * files the same way.
     */
    public static File write(File f, byte[] bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private Intent offline() {
        return new Intent(app, Act_VideoPlayer.class).putExtra("file_name", LINK).putExtra("id_file", "f-v1")
                .putExtra("name_file", "Video 1").putExtra("favVisibility", true).putExtra("watermarkable", 1);
    }

    private Act_VideoPlayer open(Intent intent, long ms) {
        controller = Robolectric.buildActivity(Act_VideoPlayer.class, intent).setup();
        // Moves the main looper's clock forward by ms milliseconds and runs what the screen
        // scheduled in that time; 0 leaves it where setup() stopped.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    private void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void offlineFileIsReadWholeAndPlayedUnderThePhoneWatermark() {
        Act_VideoPlayer a = open(offline(), 300);
        assertEquals(Player.STATE_READY, a.player.getPlaybackState());
        // The expected value is derived from the byte count: 5000 * 1000 = 5,000,000.
        assertEquals(plain.length * 1000L, a.player.getDuration());
        assertTrue(a.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, a.rlSizeWaterMark.getVisibility());
        // The watermark's first child must show the phone number stored in setUp.
        assertEquals("09120000000", ((WaterMarkMovable) a.rlSizeWaterMark.getChildAt(0)).getText().toString());
    }

    @Test
    public void speedAndResizeChoicesPersist() {
        Act_VideoPlayer a = open(offline(), 300);
        a.findViewById(R.id.tvSpeed).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 2, 2); // 1.5x
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0f);
        // A single click from the default mode; after reopening, the screen is expected at resize
        // mode 1 and speed 1.5.
        a.findViewById(R.id.ivResizeMode).performClick();
        close();

        a = open(offline(), 300);
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0f);
        assertEquals("1.5x", ((TextView) a.findViewById(R.id.tvSpeed)).getText().toString());
        assertEquals(1, a.videoplay.getResizeMode());
        // With the stored mode set to 4, one more click must give 0, so the cycle wraps after 4.
        new ClsSharedPreference(app).setLastResizeMode(4);
        a.findViewById(R.id.ivResizeMode).performClick();
        assertEquals(0, a.videoplay.getResizeMode());
    }

    @Test
    public void firstViewingIsRecordedAndThePositionRestored() {
        // 2300 ms are advanced so that the position can pass the 1000 ms checked below.
        Act_VideoPlayer a = open(offline(), 2300);
        long position = a.player.getCurrentPosition();
        assertTrue(position > 1000);
        close();
        // The row is read after close(); its time must be the last position as text and its isSend
        // must be 0.
        DbAdapter db = new DbAdapter(app).open();
        Obj_ViewFile view = db.SELECT_ViewFile("u-1", "f-v1");
        db.close();
        assertEquals(String.valueOf(position), view.getTime());
        assertEquals("0", view.getIsSend());

        a = open(offline(), 200);
        assertEquals(position, a.player.getCurrentPosition(), 100);
    }

    @Test
    public void streamAndChannelFilePlayAndAMissingFileClosesWithAToast() throws Exception {
        String image = StandIn.server.fileUrl() + "img/v.png";
        // A full URL with type 1 is played as a stream, and its duration is checked against the
        // size of the image file on disk times 1000.
        Act_VideoPlayer a = open(new Intent(app, Act_VideoPlayer.class).putExtra("file_name", image).putExtra("type", 1), 300);
        assertEquals(Files.size(Paths.get("stubs/api/image.png")) * 1000, a.player.getDuration());
        close();

        // A channel file is written unencrypted and opened by its bare name with type 2.
        write(new File(Global.GET_DIRECTORY_FILE_CHANNEL, "c1.mp4"), plain);
        a = open(new Intent(app, Act_VideoPlayer.class).putExtra("file_name", "c1.mp4").putExtra("type", 2), 300);
        assertEquals(plain.length * 1000L, a.player.getDuration());
        controller.pause().resume();
        assertFalse(a.isFinishing());
        close();
        // a call after the screen closed reaches none of its listeners
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);

        // With no file_name extra, the screen must finish at once and show the toast compared
        // below, so the looper is not advanced.
        a = open(new Intent(app, Act_VideoPlayer.class).putExtra("type", 1), 0);
        assertTrue(a.isFinishing());
        assertEquals("خطا در محتوای فایل", ShadowToast.getTextOfLatestToast());
        close();

        // With the encrypted file gone, the offline intent must finish the screen before any
        // player is built.
        assertTrue(file.delete());
        a = open(offline(), 300);
        assertTrue(a.isFinishing());
        assertNull(a.player);
    }

    @Test
    public void theBookmarkedMomentIsWhatSelectFavFileReturns() {
        Act_VideoPlayer a = open(offline().putExtra("id_course", "co-1"), 1500);
        a.findViewById(R.id.tv_favfile).performClick();
        // Tapping the bookmark control pauses playback, so the position stays fixed while the
        // dialog is filled in.
        assertFalse(a.player.getPlayWhenReady());
        Dialog_FavFile dialog = Robolectric.buildActivity(Dialog_FavFile.class, shadowOf(a).getNextStartedActivity()).setup().get();
        dialog.edtNote.setText("key point");
        dialog.findViewById(R.id.tv_save).performClick();
        assertTrue(dialog.isFinishing());

        DbAdapter db = new DbAdapter(app).open();
        Obj_File fav = db.SELECT_FavFile("u-1", "f-v1");
        db.close();
        // Each extra of the offline intent, plus the note typed in the dialog, must reach the
        // saved row.
        assertEquals(String.valueOf(a.player.getCurrentPosition()), fav.getTime());
        assertEquals(LINK, fav.getToken());
        assertEquals("Video 1", fav.getName());
        assertEquals("co-1", fav.getId_course());
        assertEquals(1, fav.getType());
        assertEquals("key point", fav.getDescription());
    }

    @Test
    public void aRunningAudioPlayerIsStoppedFirst() {
        // Makes PlayerService appear in the list of running services, so that the screen shows its
        // dialog instead of a player.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        Act_VideoPlayer a = open(offline(), 300);
        assertNull(a.player);
        // button2 is the negative dialog button; choosing it must finish the screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(a.isFinishing());
        close();

        a = open(offline(), 0);
        // button1, the positive button, must send the stop action to the service and then let the
        // player reach READY within 300 ms.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("garvidor.company.training.component.action.stopservicep",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(Player.STATE_READY, a.player.getPlaybackState());
    }
}
