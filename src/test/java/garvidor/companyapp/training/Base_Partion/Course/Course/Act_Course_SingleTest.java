/*
 * Robolectric tests for Act_Course_Single and its four tabs: description, video, voice and PDF.
 * They also cover what a selected file row allows: queueing a download, payment, bookmarking,
 * online streaming, and playing a stored encrypted copy inline or in another screen. setUp starts
 * the server, loads configs and empties the three download folders, so a file counts as downloaded
 * only when a test puts it there with store(). open() waits for the page to load, tab() switches
 * tabs and returns the row titles, and select() clicks a row. playDownloadedVideo chains these for
 * the player tests. The download queue and watch records are read back through DbAdapter.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;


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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Act_Course_SingleTest {

    private ApiServer server;
    private ActivityController<Act_Course_Single> controller;
    private Act_Course_Single act;

    @Before
    public void setUp() {
        server = StandIn.start(true);
        StandIn.loadConfigs();
        // Emptying the video, voice and PDF folders keeps copies stored by an earlier test from
        // making a row look downloaded.
        for (String dir : new String[]{Global.GET_DIRECTORY_FILE_VIDEO, Global.GET_DIRECTORY_FILE_VOICE, Global.GET_DIRECTORY_FILE_PDF}) {
            File[] stored = new File(dir).listFiles();
            // listFiles returns null when the folder does not exist yet, and the null check skips
            // the loop in that case.
            for (int i = 0; stored != null && i < stored.length; i++) stored[i].delete();
        }
    }

    private void open(String productUuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Course_Single.class).putExtra("product_uuid", productUuid);
        controller = Robolectric.buildActivity(Act_Course_Single.class, intent).setup();
        act = controller.get();
        // Two waits in order: first until the description fragment's text view exists, then until
        // the loading layout is gone.
        StandIn.await(() -> act.descriptionFragment.tv_desc_text != null);
        StandIn.await(() -> act.rlLoading.getVisibility() == View.GONE);
    }

    /** Opens a tab and waits for its list; returns the row titles. */
    private List<String> tab(View tab, Frg_Type_File fragment) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per looper turn
        // A tab that is not shown would still accept performClick, so this assertion makes sure
        // the test switches tabs the way a user can.
        assertTrue(tab.isShown());
        tab.performClick();
        StandIn.await(() -> act.rlLoading.getVisibility() == View.GONE);
        // Running the looper for 100 ms lets the RecyclerView lay out its rows before they are
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rv = fragment.rvList;
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, and each row view is cast to TextView; the expected
        // lists therefore hold the rows on screen in adapter order.
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i)).getText().toString());
        return titles;
    }

    private void select(Frg_Type_File fragment, int position) {
        // Scrolling first makes sure the position has a laid-out holder, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        fragment.rvList.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        fragment.rvList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Puts a seed file, encrypted as downloaded, into the folder of its type; returns its plain bytes. */
    private byte[] store(String dir, String name) throws Exception {
        byte[] plain = server.fileContent(name);
        // The stored name comes from Global.namefileEncrtput applied to the file's server URL (for
        // f-1.mp4 that is fileUrl() + "files/f-1.mp4"), the same link the queue test finds as the
        // row's token.
        File stored = new File(dir, Global.namefileEncrtput(server.fileUrl() + "files/" + name));
        stored.getParentFile().mkdirs();
        // The temp folder must exist because playing or opening a stored file writes its decrypted
        // copy there (File.vb for video, namePdfFile.pdf for PDF).
        new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP).mkdirs();
        // The encrypted bytes go to disk and the plain bytes are returned, so callers can compare
        // the decrypted temp copy with them.
        Files.write(stored.toPath(), ApiServer.encryptFile(plain));
        return plain;
    }

    private void playDownloadedVideo() throws Exception {
        store(Global.GET_DIRECTORY_FILE_VIDEO, "f-1.mp4");
        open("c-1");
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 0);
        // Row 0 of the video tab has a stored copy, so the downloaded controls must be visible
        // before they are clicked.
        assertEquals(View.VISIBLE, act.ll_downloaded.getVisibility());
        act.ll_downloaded.performClick();
        StandIn.await(() -> act.player != null);
    }

    @Test
    public void tabsSwitchAndEachListsOnlyItsType() {
        open("c-1");
        assertEquals(View.VISIBLE, act.toolbar_layout.getVisibility());
        assertTrue(act.descriptionFragment.tv_desc_text.getText().toString().contains("Line one of the course."));
        // Each tab lists only its own type, and the pager index follows the tab: video 1 and PDF
        // 3, with description back at 0.
        assertEquals(List.of("Free video", "Paid video", "Video after earlier classes"), tab(act.tv_video, act.videoFragment));
        assertEquals(1, act.pager.getCurrentItem());
        assertEquals(List.of("Free voice", "Voice for sale"), tab(act.tv_voice, act.voiceFragment));
        assertEquals(List.of("Free PDF", "PDF not sold singly"), tab(act.tv_Pdf, act.pdfFragment));
        assertEquals(3, act.pager.getCurrentItem());
        act.tv_description.performClick();
        assertEquals(0, act.pager.getCurrentItem());
    }

    @Test
    public void freeVideoDownloadGoesToQueue() {
        open("c-1");
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 0);
        assertEquals(View.VISIBLE, act.rlVideo.getVisibility());
        assertEquals(View.VISIBLE, act.ll_not_download.getVisibility());
        // Two clicks with a looper turn between them; the debounce accepts both, yet the queue
        // below holds a single row.
        act.findViewById(R.id.rl_play_dl).performClick();
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.rl_play_dl).performClick(); // queued once only

        DbAdapter db = new DbAdapter(act).open();
        List<Obj_File> queue = db.SELECT_LISTDOWNLOAD();
        db.close();
        assertEquals(1, queue.size());
        assertEquals("f-1", queue.get(0).getId());
        // The queued row keeps the full file URL as its token and the course uuid as its course
        // id.
        assertEquals(server.fileUrl() + "files/f-1.mp4", queue.get(0).getToken());
        assertEquals("c-1", queue.get(0).getId_course());
        assertEquals(Act_ListDownload.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadOnNotSoldOrLockedFileGivesToast() {
        open("c-1");
        tab(act.tv_Pdf, act.pdfFragment);
        // PDF row 1 is "PDF not sold singly" and video row 2 is "Video after earlier classes",
        // matching the orders in tabsSwitchAndEachListsOnlyItsType; each gives its own toast.
        select(act.pdfFragment, 1);
        act.findViewById(R.id.rl_play_dl_pdf).performClick();
        assertEquals("فایل به صورت تکی قابل خرید نیست", ShadowToast.getTextOfLatestToast());
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 2);
        act.findViewById(R.id.rl_play_dl).performClick();
        assertEquals("ابتدا باید کلاس های قبلی را خریداری کنید", ShadowToast.getTextOfLatestToast());
        DbAdapter db = new DbAdapter(act).open();
        // Neither refused click may add to the download queue.
        assertTrue(db.SELECT_LISTDOWNLOAD().isEmpty());
        db.close();
    }

    @Test
    public void downloadedVideoIsDecryptedToTempAndPlayedInline() throws Exception {
        playDownloadedVideo();

        File temp = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb");
        // The temp copy must match the plain seed bytes, which shows the stored file was decrypted
        // rather than copied.
        assertArrayEquals(server.fileContent("f-1.mp4"), Files.readAllBytes(temp.toPath()));
        assertEquals(View.VISIBLE, act.main_media_frame.getVisibility());
        assertTrue(act.player.getPlayWhenReady());

        // back within the pause timeout keeps the temp file; a longer pause removes it
        controller.pause();
        controller.resume();
        // Six seconds after the resume shows that the resume cancelled removal; the same wait
        // while paused lets it happen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(temp.exists());
        controller.pause();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(temp.exists());

        // back after that: decrypted again into a new player, the old one released
        SimpleExoPlayer old = act.player;
        controller.resume();
        // Identity comparison: the wait ends once resume has built a new player instance.
        StandIn.await(() -> act.player != old);
        assertEquals(Player.STATE_IDLE, old.getPlaybackState());
        assertTrue(temp.exists());

        // closing releases the player, stops the slider and drops the screen
        SimpleExoPlayer last = act.player;
        // The slider handler and its runnable are private, so they are read by reflection to check
        // that destroy removed the pending callback.
        Handler slider = ReflectionHelpers.getField(act, "handler_slider");
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, last.getPlaybackState());
        assertFalse(slider.hasCallbacks(ReflectionHelpers.getField(act, "animateViewPager")));
        assertNull(Act_Course_Single.getInstance());
    }

    @Test
    public void anotherTabSavesTheWatchRecordAndReleasesThePlayer() throws Exception {
        playDownloadedVideo();
        // About 1.5 s of playback, so that the watch record saved on the tab switch holds a time
        // of at least 1000.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        SimpleExoPlayer old = act.player;
        tab(act.tv_Pdf, act.pdfFragment);
        assertNull(act.player);
        assertEquals(Player.STATE_IDLE, old.getPlaybackState());
        assertEquals(View.GONE, act.main_media_frame.getVisibility());
        DbAdapter db = new DbAdapter(act).open();
        // The watch record is keyed by the user u-1 and the file f-1.
        assertTrue(Long.parseLong(db.SELECT_ViewFile("u-1", "f-1").getTime()) >= 1000);
        db.close();
    }

    @Test
    public void onlinePlayStartsPlayerWithDecryptedLink() {
        open("c-1");
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 0);
        act.rl_online_play.performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), started.getComponent().getClassName());
        // Online play passes the stream/ link, not the files/ link used for downloads, with type 1
        // and the file id.
        assertEquals(server.fileUrl() + "stream/f-1.mp4", started.getStringExtra("file_name"));
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("f-1", started.getStringExtra("id_file"));
    }

    @Test
    public void inlinePlayerGoesFullscreenBookmarksAndStopsOnBack() throws Exception {
        playDownloadedVideo();
        View video = act.findViewById(R.id.video_player);
        // Fullscreen moves the video view out of main_media_frame into a dialog, and the dialog's
        // back returns it.
        act.findViewById(R.id.exo_fullscreen_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(video.getParent() == act.main_media_frame);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(video.getParent() == act.main_media_frame);

        assertEquals(View.VISIBLE, act.rl_favfile.getVisibility());
        act.rl_favfile.performClick();
        Intent fav = shadowOf(act).getNextStartedActivity();
        assertEquals(Dialog_FavFile.class.getName(), fav.getComponent().getClassName());
        assertEquals("f-1", fav.getStringExtra("id_file"));
        assertEquals(server.fileUrl() + "files/f-1.mp4", fav.getStringExtra("link_file"));

        // Back while a video plays only closes the player and hides its frame; the activity stays
        // open.
        act.onBackPressed();
        assertNull(act.player);
        assertEquals(View.GONE, act.main_media_frame.getVisibility());
        assertFalse(act.isFinishing());
    }

    @Test
    public void downloadedVoiceAndPdfOpenInTheirPlayers() throws Exception {
        store(Global.GET_DIRECTORY_FILE_VOICE, "f-2.mp3");
        byte[] pdf = store(Global.GET_DIRECTORY_FILE_PDF, "f-3.pdf");
        open("c-1");
        tab(act.tv_voice, act.voiceFragment);
        select(act.voiceFragment, 0);
        act.rl_downloaded_voice.performClick();
        // A stored voice starts a service with the fixed action and the file id, then opens
        // Act_PlayFile.
        Intent service = shadowOf(act).getNextStartedService();
        assertEquals("garvidor.company.training.component.action.startservicep", service.getAction());
        assertEquals("f-2", service.getStringExtra("idfile"));
        assertEquals(Act_PlayFile.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        tab(act.tv_Pdf, act.pdfFragment);
        select(act.pdfFragment, 0);
        act.rl_downloaded_pdf.performClick();
        // A stored PDF is decrypted to namePdfFile.pdf in the video temp folder and opened in
        // Pdfact.
        assertArrayEquals(pdf, Files.readAllBytes(new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/namePdfFile.pdf").toPath()));
        assertEquals(Pdfact.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pricedFileDownloadOffersPayment() {
        open("c-1");
        tab(act.tv_voice, act.voiceFragment);
        // Voice row 1 is "Voice for sale" (f-5, price 9000); its download click opens the payment
        // dialog, whose online button starts Dialog_Codeoff.
        select(act.voiceFragment, 1);
        act.findViewById(R.id.rl_play_dl_voice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_online).performClick();
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(Dialog_Codeoff.class.getName(), pay.getComponent().getClassName());
        assertEquals("f-5", pay.getStringExtra("uuid_value"));
        assertEquals("9000", pay.getStringExtra("price"));
        assertEquals("file", pay.getStringExtra("type_param"));
        assertEquals("c-1", pay.getStringExtra("product_uuid"));
    }

    @Test
    public void failedDescriptionShowsRetryViewsAndRetryReloads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the no-network open.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open("c-1");
        assertEquals(View.VISIBLE, act.rlNoWifi.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        act.rlNoWifi.performClick();
        StandIn.await(() -> act.rlLoading.getVisibility() == View.GONE);
        assertEquals(View.GONE, act.rlNoWifi.getVisibility());
        assertTrue(act.descriptionFragment.tv_desc_text.getText().toString().contains("Line one of the course."));

        // A uuid the server does not know gives the retry view rather than the no-wifi view.
        open("c-404");
        assertEquals(View.VISIBLE, act.rlRetry.getVisibility());
    }
}
