/*
 * Covers the download queue run by DlResumService: queueing one file or all files from the course
 * screen, the download itself, failure handling and opening a downloaded PDF. Rows live in the
 * DbAdapter table, where the tests show status 2 for a downloaded file and 1 for a failed one. The
 * service writes each file to the folder for its type under the name Global.namefileEncrtput
 * builds. setUp empties the three folders and records every FINISH_DOWNLOAD local broadcast, so
 * each test starts with no files and a fresh list of finish notices.
 */
package garvidor.companyapp.training.Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

/** J10 download a file, J11 download all, J12 open a downloaded PDF from the course list; the queue's rules. */
@RunWith(RobolectricTestRunner.class)
public class DlResumServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every FINISH_DOWNLOAD intent received since setUp.
     */
    private final List<Intent> finished = new ArrayList<>();
    private ApiServer server;

    @Before
    public void setUp() {
        server = StandIn.start(true);
        StandIn.loadConfigs();
        // Files left by an earlier test would let the existence and content checks below pass or
        // fail without a new download.
        for (String dir : new String[]{Global.GET_DIRECTORY_FILE_VIDEO, Global.GET_DIRECTORY_FILE_VOICE, Global.GET_DIRECTORY_FILE_PDF}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent);
            }
        }, new IntentFilter(Global.FINISH_DOWNLOAD));
    }

    private Act_Course_Single_New openCourse() {
        Act_Course_Single_New act = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", "c-1")).setup().get();
        // The course list fills asynchronously; for course c-1 on this server it holds seven
        // items.
        StandIn.await(() -> act.rvList.getAdapter() != null && act.rvList.getAdapter().getItemCount() == 7);
        return act;
    }

    private String link(String name) {
        return server.fileUrl() + "files/" + name;
    }

    private File local(String dir, String name) {
        // The expected local path: the folder for the type plus the name Global derives from the
        // served link.
        return new File(dir, Global.namefileEncrtput(link(name)));
    }

    /**
     * Writes a download row straight to the database; the token holds the link the service will
     * fetch, and status decides how the queue treats it.
     */
    private void insert(String id, int type, String name, int status) {
        Obj_File f = new Obj_File();
        f.setId(id);
        f.setName(name);
        f.setType(type);
        f.setToken(link(name));
        f.setId_course("c-1");
        f.setUser_id("u-1");
        f.setStatus(status);
        DbAdapter db = new DbAdapter(app).open();
        db.INSERT_Files(f);
        db.close();
    }

    private Obj_File item(String id) {
        DbAdapter db = new DbAdapter(app).open();
        Obj_File f = db.SELECT_ITEM_DOWNLOAD(id);
        db.close();
        return f;
    }

    /**
     * Ids of the rows the queue query returns, in its order.
     */
    private List<String> queued() {
        DbAdapter db = new DbAdapter(app).open();
        List<String> ids = new ArrayList<>();
        for (Obj_File f : db.SELECT_LISTDOWNLOAD()) ids.add(f.getId());
        db.close();
        return ids;
    }

    /**
     * The test starts the service itself, since Robolectric only records the start request the
     * list screen makes and does not run it.
     */
    private void runService() {
        Robolectric.buildService(DlResumService.class).create().startCommand(0, 1);
    }

    @Test
    public void freeFileQueuedFromCourseIsDownloadedAsServed() throws Exception {
        Act_Course_Single_New course = openCourse();
        // Tapping download on the first item, f-1, queues it and opens the download list.
        course.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_download).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_ListDownload.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of("f-1"), queued());

        Act_ListDownload screen = Robolectric.buildActivity(Act_ListDownload.class, intent).setup().get();
        assertEquals(1, screen.rvList.getAdapter().getItemCount());
        // Opening the list screen asks for the service to start.
        assertEquals(DlResumService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        runService();
        StandIn.await(() -> !finished.isEmpty());
        assertEquals(2, item("f-1").getStatus());
        // The file on disk is the served content after ApiServer.encryptFile, not the plain bytes.
        assertArrayEquals(ApiServer.encryptFile(server.fileContent("f-1.mp4")),
                Files.readAllBytes(local(Global.GET_DIRECTORY_FILE_VIDEO, "f-1.mp4").toPath()));
        // Once the finish broadcast arrives, the list screen drops the item and shows its empty
        // text.
        assertEquals(0, screen.rvList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.tvNoitem.getVisibility());
    }

    @Test
    public void downloadAllQueuesOnlyDownloadableFilesNotYetDownloaded() {
        // f-2 is already downloaded, so download all must skip it and queue only f-1, f-3 and f-4.
        insert("f-2", 2, "f-2.mp3", 2);
        Act_Course_Single_New course = openCourse();
        course.rl_download_all.performClick();
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Act_ListDownload.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("f-1", "f-3", "f-4"), queued());
    }

    @Test
    public void failedFileIsMarkedFailedAndNotRetriedAndQueueGoesOn() {
        // x points at a file the server lacks, y at a real file, and z is already failed.
        insert("x", 1, "missing.mp4", 0);
        insert("y", 2, "f-2.mp3", 0);
        insert("z", 3, "f-3.pdf", 1);
        runService();
        StandIn.await(() -> item("y").getStatus() == 2);
        // Only the successful download sends a finish broadcast.
        assertEquals(1, finished.size());
        // The failed row goes from 0 to 1 and leaves no file, while the queue still goes on to y.
        assertEquals(1, item("x").getStatus());
        assertFalse(local(Global.GET_DIRECTORY_FILE_VIDEO, "missing.mp4").exists());
        assertEquals(server.fileContent("f-2.mp3").length, local(Global.GET_DIRECTORY_FILE_VOICE, "f-2.mp3").length());
        // A row already at status 1 is not retried: its status stays and no file is written.
        assertEquals(1, item("z").getStatus());
        assertFalse(local(Global.GET_DIRECTORY_FILE_PDF, "f-3.pdf").exists());
    }

    /**
     * Taps download on the third item, f-3, which for a downloaded PDF shows a dialog of open
     * options, then clicks the given option and returns the started activity.
     */
    private Intent openPdf(Act_Course_Single_New course, int option) {
        course.rvList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void downloadedPdfOpensInPdfactOrTheInstalledReader() throws Exception {
        // Recreates a finished PDF download: a status 2 row and the encrypted file where the
        // service would put it.
        insert("f-3", 3, "f-3.pdf", 2);
        File file = local(Global.GET_DIRECTORY_FILE_PDF, "f-3.pdf");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ApiServer.encryptFile(server.fileContent("f-3.pdf")));
        }
        Act_Course_Single_New course = openCourse();
        assertEquals(Pdfact.class.getName(), openPdf(course, R.id.tvLocal).getComponent().getClassName());
        File temp = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP, "namePdfFile.pdf");
        // Opening locally writes the decrypted bytes to a fixed temporary PDF for Pdfact to show.
        assertArrayEquals(server.fileContent("f-3.pdf"), Files.readAllBytes(temp.toPath()));

        Intent offer = openPdf(course, R.id.tvExternal);
        assertEquals(Dialog_DownloadPdfReader.class.getName(), offer.getComponent().getClassName());
        // Without the reader installed, the external option offers the reader download instead.
        assertEquals("ابتدا پی دی اف خوان را دانلود نمایید", ShadowToast.getTextOfLatestToast());
        Dialog_DownloadPdfReader dialog = Robolectric.buildActivity(Dialog_DownloadPdfReader.class, offer).setup().get();
        dialog.findViewById(R.id.tv_download).performClick();
        // The offer's download button opens the store page of that reader.
        assertEquals("market://details?id=" + Global.PACKAGE_PDFREADER, shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo reader = new PackageInfo();
        reader.packageName = Global.PACKAGE_PDFREADER;
        shadowOf(app.getPackageManager()).installPackage(reader);
        Intent external = openPdf(course, R.id.tvExternal);
        // With the reader installed, the intent uses its package name as action and passes the
        // temporary file path in the data extra.
        assertEquals(Global.PACKAGE_PDFREADER, external.getAction());
        assertEquals(temp.getPath(), external.getStringExtra("data"));
    }
}
