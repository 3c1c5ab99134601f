/*
 * Checks the audio player screen against a live PlayerService. setUp writes the downloaded audio
 * through PlayerServiceTest, starts the service on a1 by calling onStartCommand directly, opens
 * Act_PlayFile and advances the clock one second so the time views get filled. Robolectric only
 * records started services, so click() takes each intent the screen sends and delivers it to that
 * same service, and assertions can then read the service's player state. tearDown destroys the
 * screen after each test.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Service.PlayerServiceTest;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Act_PlayFileTest {
    /**
     * The application's shadow queues the service intents the screen starts, which click() takes
     * from it.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private PlayerService service;
    private ActivityController<Act_PlayFile> controller;
    private Act_PlayFile screen;

    @Before
    public void setUp() throws Exception {
        StandIn.start(true);
        PlayerServiceTest.downloadAudio();
        service = Robolectric.buildService(PlayerService.class).create().get();
        // The intent carries only the action and the file id; a1 is the starting track, and the
        // next button later moves to a2.
        service.onStartCommand(new Intent(PlayerServiceTest.ACTION + "startservicep").putExtra("idfile", "a1"), 0, 1);
        controller = Robolectric.buildActivity(Act_PlayFile.class).setup();
        screen = controller.get();
        // One second of clock time puts playback at about 1000 ms, which the first test reads as
        // 00:01 and as seek progress.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Uses the same start id as setUp; returning the sent intent lets tests inspect its
        // extras.
        ShadowLooper.idleMainLooper(); // lets ButterKnife take the next click
    }

    /** Clicks the view and hands the action it sent to the service, as the system would. */
    private Intent click(int id) {
        tap(id);
        Intent sent = app.getNextStartedService();
        service.onStartCommand(sent, 0, 1);
        ShadowLooper.idleMainLooper();
        return sent;
    }

    @Test
    public void playButtonTogglesTheServiceAndItsBroadcastsShowTheTimes() {
        assertEquals("Audio 1", screen.tv_name1.getText().toString());
        assertEquals("00:01", screen.tv_currenttime.getText().toString());
        assertEquals("00:02", screen.tv_finaltime1.getText().toString());
        // The maximum of 2000 is the track length in ms, shown as 00:02, and progress must sit
        // within 50 ms of the 1000 ms played.
        assertEquals(2000, screen.seek_all.getMax());
        assertEquals(1000, screen.seek_all1.getProgress(), 50);

        // Both img_playstop and img_playstop1 toggle playback, and the first button's icon follows
        // the service state.
        click(R.id.img_playstop);
        assertFalse(service.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_bar, shadowOf(screen.img_playstop.getDrawable()).getCreatedFromResId());
        click(R.id.img_playstop1);
        assertTrue(service.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_bar, shadowOf(screen.img_playstop.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsSendTheServiceActions() {
        click(R.id.ivPlayeFile_next);
        assertEquals("a2", PlayerService.getItemPlayerCurrent(service).getId());
        click(R.id.ivPlayeFile_preview1);
        assertEquals("a1", PlayerService.getItemPlayerCurrent(service).getId());
        // After the clock advances, backward must send seekchane 0 and forward 2000, the start and
        // end of the 2000 ms track.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, click(R.id.ivPlayeFile_backward).getIntExtra("seekchane", -1));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(2000, click(R.id.ivPlayeFile_forward).getIntExtra("seekchane", -1));

        // The repeat buttons only change preferences, so tap() is enough and no service intent is
        // handled; each mode clears the others.
        ClsSharedPreference pref = new ClsSharedPreference(screen);
        tap(R.id.tvPauseRepeat);
        assertTrue(pref.get_repeat_off() && !pref.get_repeat_one() && !pref.get_repeat_all());
        tap(R.id.tvSinglePlay);
        assertTrue(pref.get_repeat_one() && !pref.get_repeat_off());
        tap(R.id.tvAllPlay);
        assertTrue(pref.get_repeat_all() && !pref.get_repeat_one());

        // Close sends stopservicep to the service and finishes the screen.
        assertEquals(PlayerServiceTest.ACTION + "stopservicep", click(R.id.tvPlayeFile_close).getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouritesButtonPlaysTheBookmarkedMomentAndDeleteClosesTheScreen() {
        // With no bookmark stored, the favourites button only shows a toast.
        tap(R.id.tv_fav_list);
        assertEquals(screen.getString(R.string.no_fav_file), ShadowToast.getTextOfLatestToast());

        DbAdapter db = new DbAdapter(screen).open();
        // A bookmark is the downloaded a1 row copied into favourites with a time of 1200 ms.
        Obj_File fav = db.SELECT_ITEM_DOWNLOAD("a1");
        fav.setTime("1200");
        db.INSERT_FavFile(fav);
        db.close();
        // With a bookmark present, the button sends a favfile play intent, and the service resumes
        // playing near the bookmarked 1200 ms, within 100 ms.
        assertEquals("favfile", click(R.id.tv_fav_list).getStringExtra("type_player"));
        assertTrue(service.mPlayer.isPlaying());
        assertEquals(1200, service.mPlayer.getCurrentPosition(), 100);

        // A local delete_string broadcast must make the screen finish.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("delete_string"));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
