package garvidor.companyapp.training.Base_Partion.Course.Course;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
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
        Splash.CONFIGS = new Gson().fromJson(server.array("configs"), new TypeToken<List<Obj_Configs>>() {
        }.getType());
    }

    private void open(String productUuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Course_Single.class).putExtra("product_uuid", productUuid);
        controller = Robolectric.buildActivity(Act_Course_Single.class, intent).setup();
        act = controller.get();
        StandIn.await(() -> act.descriptionFragment.tv_desc_text != null);
        StandIn.await(() -> act.rlLoading.getVisibility() == View.GONE);
    }

    /** Opens a tab and waits for its list; returns the row titles. */
    private List<String> tab(View tab, Frg_Type_File fragment) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per looper turn
        tab.performClick();
        StandIn.await(() -> act.rlLoading.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rv = fragment.rvList;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i)).getText().toString());
        return titles;
    }

    private void select(Frg_Type_File fragment, int position) {
        fragment.rvList.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        fragment.rvList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Puts a seed file, encrypted as downloaded, into the folder of its type; returns its plain bytes. */
    private byte[] store(String dir, String name) throws Exception {
        byte[] plain = server.fileContent(name);
        File stored = new File(dir, Global.namefileEncrtput(server.fileUrl() + "files/" + name));
        stored.getParentFile().mkdirs();
        new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP).mkdirs();
        Files.write(stored.toPath(), ApiServer.encryptFile(plain));
        return plain;
    }

    private void playDownloadedVideo() throws Exception {
        store(Global.GET_DIRECTORY_FILE_VIDEO, "f-1.mp4");
        open("c-1");
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 0);
        assertEquals(View.VISIBLE, act.ll_downloaded.getVisibility());
        act.ll_downloaded.performClick();
        StandIn.await(() -> act.player != null);
    }

    @Test
    public void tabsSwitchAndEachListsOnlyItsType() {
        open("c-1");
        assertEquals(View.VISIBLE, act.toolbar_layout.getVisibility());
        assertTrue(act.descriptionFragment.tv_desc_text.getText().toString().contains("Line one of the course."));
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
        act.findViewById(R.id.rl_play_dl).performClick();

        DbAdapter db = new DbAdapter(act).open();
        List<Obj_File> queue = db.SELECT_LISTDOWNLOAD();
        db.close();
        assertEquals(1, queue.size());
        assertEquals("f-1", queue.get(0).getId());
        assertEquals(server.fileUrl() + "files/f-1.mp4", queue.get(0).getToken());
        assertEquals("c-1", queue.get(0).getId_course());
        assertEquals(Act_ListDownload.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadOnNotSoldOrLockedFileGivesToast() {
        open("c-1");
        tab(act.tv_Pdf, act.pdfFragment);
        select(act.pdfFragment, 1);
        act.findViewById(R.id.rl_play_dl_pdf).performClick();
        assertEquals("فایل به صورت تکی قابل خرید نیست", ShadowToast.getTextOfLatestToast());
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 2);
        act.findViewById(R.id.rl_play_dl).performClick();
        assertEquals("ابتدا باید کلاس های قبلی را خریداری کنید", ShadowToast.getTextOfLatestToast());
        DbAdapter db = new DbAdapter(act).open();
        assertTrue(db.SELECT_LISTDOWNLOAD().isEmpty());
        db.close();
    }

    @Test
    public void downloadedVideoIsDecryptedToTempAndPlayedInline() throws Exception {
        playDownloadedVideo();

        File temp = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb");
        assertArrayEquals(server.fileContent("f-1.mp4"), Files.readAllBytes(temp.toPath()));
        assertEquals(View.VISIBLE, act.main_media_frame.getVisibility());
        assertTrue(act.player.getPlayWhenReady());

        // back within the pause timeout keeps the temp file; a longer pause removes it
        controller.pause();
        controller.resume();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(temp.exists());
        controller.pause();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(temp.exists());
    }

    @Test
    public void onlinePlayStartsPlayerWithDecryptedLink() {
        open("c-1");
        tab(act.tv_video, act.videoFragment);
        select(act.videoFragment, 0);
        act.rl_online_play.performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(server.fileUrl() + "files/f-1.mp4", started.getStringExtra("file_name"));
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("f-1", started.getStringExtra("id_file"));
    }
}
