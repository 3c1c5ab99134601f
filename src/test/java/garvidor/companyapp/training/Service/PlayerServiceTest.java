/*
 * Exercises PlayerService, the player for downloaded course audio. The test calls onStartCommand
 * directly with the service's action strings and drives the Robolectric telephony and audio
 * shadows. downloadAudio puts three downloaded audio rows and files in place with a known length
 * so the shadow media player can prepare them, and the service moves among them by sort order. The
 * service reports through local broadcasts that setUp collects and received reads. The main looper
 * must be idled for track completion and delayed broadcasts to happen.
 */
package garvidor.companyapp.training.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayerTest;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    /**
     * Prefix of every action the service handles; send appends the action name.
     */
    public static final String ACTION = "garvidor.company.training.component.action.";
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Intent> broadcasts = new ArrayList<>();
    private PlayerService service;

    /** Three downloaded audio files of course co-1 (inserted out of sort order), 2 s each, as a download leaves them. */
    public static void downloadAudio() throws Exception {
        DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        // Inserting in sort order 2, 3, 1 checks that playback follows sort, not insertion.
        for (int sort : new int[]{2, 3, 1}) {
            Obj_File f = new Obj_File();
            f.setId("a" + sort);
            f.setName("Audio " + sort);
            f.setToken("http://files.example/co-1/a" + sort + ".mp3");
            f.setType(2);
            f.setStatus(2);
            f.setSort(sort);
            f.setId_course("co-1");
            f.setUser_id("u-1");
            db.INSERT_Files(f);
            // The file is written where the player looks for it, under the name derived from the
            // token.
            File file = Act_VideoPlayerTest.write(new File(Global.GET_DIRECTORY_FILE_VOICE,
                    Global.namefileEncrtput(f.getToken())), ("audio " + sort).getBytes());
            // Gives the shadow media player a 2000 ms length for that path, which the completion
            // tests rely on.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        db.close();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start(true);
        downloadAudio();
        IntentFilter filter = new IntentFilter("player_string");
        filter.addAction("pause_string");
        filter.addAction("state_string");
        filter.addAction("delete_string");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // Only created, not started; each test starts it through send.
        service = Robolectric.buildService(PlayerService.class).create().get();
    }

    /**
     * Extras come as key, value pairs, all strings.
     */
    private void send(String action, String... extras) {
        Intent intent = new Intent(ACTION + action);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        service.onStartCommand(intent, 0, 1);
    }

    private String playing() {
        assertTrue(service.mPlayer.isPlaying());
        // Asserts that playback is running, then returns the id of the current item.
        return PlayerService.getItemPlayerCurrent(service).getId();
    }

    /** The last broadcast of this action since the previous call, or null. */
    private Par_Music received(String action) {
        ShadowLooper.idleMainLooper();
        Intent found = null;
        for (Intent i : broadcasts) if (i.getAction().equals(action)) found = i;
        broadcasts.clear();
        // A broadcast without the musicpl extra still counts, as an empty Par_Music, so null means
        // only that none arrived.
        return found == null ? null : found.hasExtra("musicpl") ? found.getParcelableExtra("musicpl") : new Par_Music();
    }

    @Test
    public void startPlaysTheCoursesFirstAudioAndNextPrevFollowTheSortOrder() {
        send("startservicep", "course_uuid", "co-1");
        // a1 has the lowest sort, so it plays first although it was inserted last.
        assertEquals("a1", playing());
        assertEquals("Audio 1", received("player_string").getFile_name());
        // Playback runs in the foreground with notification id 101.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());

        // Pairs of action and expected id: next wraps from a3 back to a1, while prev at a1 stays
        // on a1.
        String[] order = {"next", "a2", "next", "a3", "next", "a1", "prev", "a1", "next", "a2", "prev", "a1"};
        for (int i = 0; i < order.length; i += 2) {
            send(order[i], "course_uuid", "co-1");
            assertEquals(order[i + 1], playing());
        }
    }

    @Test
    public void repeatAllGoesOnRepeatOneReplaysAndRepeatOffEndsTheSession() {
        ClsSharedPreference pref = new ClsSharedPreference(app);
        send("startservicep", "course_uuid", "co-1");
        // 2100 ms passes the 2000 ms length, so the track completes; repeat all, the mode in
        // effect here, moves on to a2.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals("a2", playing());

        pref.set_repeat_all(false);
        pref.set_repeat_one(true);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // Repeat one plays a2 again.
        assertEquals("a2", playing());

        ActivityController<Act_PlayFile> screen = Robolectric.buildActivity(Act_PlayFile.class).setup();
        pref.set_repeat_one(false);
        pref.set_repeat_off(true);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // Repeat off ends the session at the end of the track: the player is released, the service
        // stops itself, the open player screen finishes and the preferences return to repeat all.
        assertNull(service.mPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(screen.get().isFinishing());
        assertTrue(pref.get_repeat_all() && !pref.get_repeat_one() && !pref.get_repeat_off());
        screen.destroy();

        // the same with the player screen closed
        pref.set_repeat_all(false);
        pref.set_repeat_off(true);
        // Started this time with one file and no course.
        send("startservicep", "idfile", "a3");
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertNull(service.mPlayer);
        assertTrue(pref.get_repeat_all());
    }

    @Test
    public void aMissingFileDeletesItsRowAndBroadcastsDelete() {
        // Deleting a2's file while its row remains makes the start fail.
        new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput("http://files.example/co-1/a2.mp3")).delete();
        send("startservicep", "idfile", "a2");
        assertNotNull(received("delete_string"));
        assertNull(service.mPlayer);
        send("statusid");
        // With no player, a status request sends no state.
        assertNull(received("state_string"));
        DbAdapter db = new DbAdapter(app).open();
        assertNull(db.SELECT_ITEM_DOWNLOAD("a2"));
        db.close();
    }

    @Test
    public void playPauseSeekStatusCheckAndStop() {
        send("startservicep", "idfile", "a3");
        send("pause");
        assertFalse(service.mPlayer.isPlaying());
        assertNotNull(received("pause_string"));
        send("play");
        assertEquals("a3", playing());
        // The seek position is an int extra, which send cannot pass.
        service.onStartCommand(new Intent(ACTION + "seek").putExtra("seekchane", 1500), 0, 1);
        ShadowLooper.idleMainLooper();
        send("statusid");
        // After seeking to 1500 ms, the status broadcast reports that progress.
        assertEquals(1500, received("state_string").getProgress());
        send("pause_channel");
        assertFalse(service.mPlayer.isPlaying());

        send("checkplay", "idfile", "a1");
        // checkplay for an id other than the playing one leaves the service running, while the
        // playing id stops it.
        assertFalse(shadowOf(service).isStoppedBySelf());
        send("checkplay", "idfile", "a3");
        assertTrue(shadowOf(service).isStoppedBySelf());

        ActivityController<Act_PlayFile> screen = Robolectric.buildActivity(Act_PlayFile.class).setup();
        send("stopservicep");
        // Stopping sends a pause broadcast and closes the player screen.
        assertNotNull(received("pause_string"));
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void callsAndAudioFocusInterruptPlaybackAndSwitchingReleasesThePlayer() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        send("startservicep", "idfile", "a3", "course_uuid", "co-1");
        for (String action : new String[]{"pause", "play", "pause", "play"}) send(action);
        // Read by reflection from the telephony shadow; holding the live map lets the test see
        // listeners added and removed later.
        Map<?, ?> callListeners = ReflectionHelpers.getField(shadowOf(phone), "phoneStateRegistrations");
        // Repeated pause and play leave a single call listener.
        assertEquals(1, callListeners.size());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ringing or ongoing call pauses playback, and the end of the call resumes it.
        assertFalse(service.mPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(service.mPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("a3", playing());

        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking lowers the player's own volume and leaves the music stream volume alone;
        // regaining focus restores 1.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(service.mPlayer).getLeftVolume() < 1f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(service.mPlayer).getLeftVolume(), 0f);

        // play pressed while focus is lost: progress goes on
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        send("play");
        received("player_string");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The first received call clears the list; another player broadcast within 300 ms shows
        // progress updates still run.
        assertNotNull(received("player_string"));

        MediaPlayer old = service.mPlayer;
        send("prev");
        assertEquals("a2", playing());
        // Switching tracks releases the old player, so it ends in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());

        // with no file loaded, calls and focus changes are ignored
        new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput("http://files.example/co-1/a3.mp3")).delete();
        // From a2, next goes to a3, whose file is gone, so no player is loaded; the ringing call
        // and focus gain after it must not fail.
        send("next");
        assertNull(service.mPlayer);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        send("startservicep", "idfile", "a1");
        old = service.mPlayer;
        service.onDestroy();
        // onDestroy releases the player, abandons audio focus with the service as listener and
        // removes the call listener, emptying the map read above.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertEquals(service, shadowOf(audio).getLastAbandonedAudioFocusListener());
        assertEquals(0, callListeners.size());
    }
}
