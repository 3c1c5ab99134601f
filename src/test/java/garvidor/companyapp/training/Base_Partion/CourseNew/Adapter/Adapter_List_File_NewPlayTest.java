/*
 * Drives a course screen end to end under Robolectric: audio and video files are first written to
 * disk as a download would leave them, then the course list is opened and its rows are tapped.
 * Tapping the audio row must start PlayerService with the startservicep action and open
 * Act_PlayFile, and the recorded intent is then handed to a service the test builds itself.
 * Tapping the video row starts Act_VideoPlayer, whose duration is checked, along with the
 * view-file record left in DbAdapter after teardown.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayerTest;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Adapter_List_File_NewPlayTest {

    /** The file as a download leaves it: the server bytes (video encrypted, audio plain) under the link's name. */
    private static File download(ApiServer server, String dir, String name) throws Exception {
        // The name on disk is Global.namefileEncrtput of the full server link, not the plain file
        // name.
        String link = server.fileUrl() + "files/" + name;
        // MP3 content is written exactly as the server serves it, and every other file goes
        // through ApiServer.encryptFile first; the helper returns the written file.
        return Act_VideoPlayerTest.write(new File(dir, Global.namefileEncrtput(link)),
                name.endsWith(".mp3") ? server.fileContent(name) : ApiServer.encryptFile(server.fileContent(name)));
    }

    @Test
    public void downloadedAudioRowStartsTheServiceAndPlayerScreenAndVideoRowTheVideoPlayer() throws Exception {
        ApiServer server = StandIn.start(true);
        StandIn.loadConfigs();
        File audio = download(server, Global.GET_DIRECTORY_FILE_VOICE, "f-2.mp3");
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; here the audio path gets a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        download(server, Global.GET_DIRECTORY_FILE_VIDEO, "f-1.mp4");
        Context app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // The course is chosen by its product_uuid extra, and setup() runs the activity through
        // create, start and resume.
        Act_Course_Single_New course = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", "c-1")).setup().get();
        // Rows load asynchronously, so the test waits until the adapter exists and holds seven
        // items before it asks for view holders.
        StandIn.await(() -> course.rvList.getAdapter() != null && course.rvList.getAdapter().getItemCount() == 7);

        // Position 1 is the audio row, as the f-2 check below confirms; the click goes to its
        // rl_item child rather than the row itself.
        course.rvList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        Intent service = shadowApp.getNextStartedService();
        assertEquals("garvidor.company.training.component.action.startservicep", service.getAction());
        assertEquals(Act_PlayFile.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // Robolectric records started services without running them, so a service is built here
        // and fed the recorded intent by hand, with start id 1.
        PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
        player.onStartCommand(service, 0, 1);
        assertTrue(player.mPlayer.isPlaying());
        assertEquals("f-2", PlayerService.getItemPlayerCurrent(player).getId());

        // Drains the main-looper work left by the audio tap before the video row is tapped.
        ShadowLooper.idleMainLooper();
        course.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        Intent video = shadowApp.getNextStartedActivity();
        ActivityController<Act_VideoPlayer> videoPlayer = Robolectric.buildActivity(Act_VideoPlayer.class, video).setup();
        // Advances the clock 300 ms so the player screen's posted work runs before the duration is
        // read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The expected duration is the byte length of the served video times 1000; for example, a
        // 5-byte file would report 5000.
        assertEquals(server.fileContent("f-1.mp4").length * 1000L, videoPlayer.get().player.getDuration());
        // Taking the controller through pause, stop and destroy must release the player and leave
        // the field null.
        videoPlayer.pause().stop().destroy();
        assertNull(videoPlayer.get().player);
        DbAdapter db = new DbAdapter(app).open();
        // After playback, the view-file record for user u-1 and file f-1 must exist with isSend
        // "0".
        assertEquals("0", db.SELECT_ViewFile("u-1", "f-1").getIsSend());
        db.close();
    }
}
