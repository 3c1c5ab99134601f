/*
 * Tests the offline area: the chapter list of a training, built from downloaded-file rows, and the
 * per-course file screen whose tabs filter those rows by type. row() inserts an Obj_File through
 * DbAdapter and, for status 2, writes encrypted content at the path local() derives, so the
 * database and the disk agree. openCourse() opens Act_Offline_File for one course, and the
 * fragment helpers read a list's ids or fetch views of its first row. The tests then check
 * listing, deletion, the hand-off to PlayerService, Act_PlayFile and Act_VideoPlayer, and PDF
 * decryption into a temp file for Pdfact.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Pdf_Offline;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

/** J16 offline chapters; J17 offline files by type, played, opened or deleted. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * Content written for type 3 rows; the PDF test compares the decrypted temp file against
     * exactly these bytes.
     */
    private static final byte[] PDF = "%PDF-1.4 offline".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts signed in unless it calls StandIn.start again, as the signed-out test
        // does.
        StandIn.start(true);
    }

    /** A downloaded-files row; its file (encrypted) is written too when status is 2. */
    static Obj_File row(String id, int type, String course, String train, String user, int status) throws Exception {
        Obj_File f = new Obj_File();
        f.setId(id);
        f.setName("name " + id);
        f.setType(type);
        // The token acts as the file's link, and local() derives the on-disk name from it, so each
        // id gets its own file.
        f.setToken("http://files.example/" + id + ".bin");
        f.setId_course(course);
        f.setName_course("course " + course);
        f.setId_train(train);
        f.setUser_id(user);
        f.setStatus(status);
        // Watermarkable 1 is the value the video test expects to arrive as the watermarkable
        // extra.
        f.setWatermarkable(1);
        DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        db.INSERT_Files(f);
        db.close();
        // Only status 2 rows get a file; rows with other statuses, such as f4 and q, exist only in
        // the database.
        if (status == 2) {
            File file = local(f);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PDF rows store the PDF bytes and every other type stores 100 zero bytes, all
                // encrypted with ApiServer.encryptFile.
                out.write(ApiServer.encryptFile(type == 3 ? PDF : new byte[100]));
            }
        }
        return f;
    }

    static File local(Obj_File f) {
        // Type 2 maps to the voice folder, type 1 to the video folder, and any other type,
        // including 3, to the PDF folder.
        String dir = f.getType() == 2 ? Global.GET_DIRECTORY_FILE_VOICE
                : f.getType() == 1 ? Global.GET_DIRECTORY_FILE_VIDEO : Global.GET_DIRECTORY_FILE_PDF;
        return new File(dir, Global.namefileEncrtput(f.getToken()));
    }

    private Act_Offline_File openCourse(String course) {
        // course_name is only a title; uuid_course selects which rows are shown.
        Intent intent = new Intent(app, Act_Offline_File.class).putExtra("uuid_course", course).putExtra("course_name", "C");
        Act_Offline_File a = Robolectric.buildActivity(Act_Offline_File.class, intent).setup().get();
        // Idling lets the tab fragments be created and bound before tests read them.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private List<String> ids(Frg_File_Pdf_Offline fragment) {
        List<String> ids = new ArrayList<>();
        // Ids are read from the adapter's data list rather than from laid-out views, so their
        // order follows the adapter.
        for (Obj_File f : ((Adapter_Offline_Files) fragment.rvList.getAdapter()).getData()) ids.add(f.getId());
        return ids;
    }

    private View item(Frg_File_Pdf_Offline fragment, int id) {
        // A manual measure and a 1000x2000 layout make the RecyclerView create holders, since
        // lookups return null before layout; only position 0 is used.
        fragment.rvList.measure(0, 0);
        fragment.rvList.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = fragment.rvList.findViewHolderForAdapterPosition(0);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void chaptersOfTrainingListedAndOpenTheirFiles() throws Exception {
        // Only f1, f2 and f3 are status 2 rows of training t-1 for user u-1; f4 is not downloaded,
        // f5 belongs to t-2 and f6 to u-2. f1 and f2 share c-1, so two chapters are expected: c-1
        // and c-2.
        row("f1", 1, "c-1", "t-1", "u-1", 2);
        row("f2", 2, "c-1", "t-1", "u-1", 2);
        row("f3", 3, "c-2", "t-1", "u-1", 2);
        row("f4", 1, "c-3", "t-1", "u-1", 0);
        row("f5", 1, "c-4", "t-2", "u-1", 2);
        row("f6", 1, "c-5", "t-1", "u-2", 2);
        Intent intent = new Intent(app, Act_Offline_Course.class).putExtra("uuid_training", "t-1").putExtra("train_name", "T");
        Act_Offline_Course a = Robolectric.buildActivity(Act_Offline_Course.class, intent).setup().get();
        a.rvList.measure(0, 0);
        a.rvList.layout(0, 0, 1000, 2000);
        assertEquals("T", a.tv_title.getText().toString());
        assertEquals(2, a.rvList.getAdapter().getItemCount());
        assertEquals(View.GONE, a.tvNoitem.getVisibility());

        // Position 1 is course c-2, and the name passed on comes from the name_course value that
        // row() set.
        a.rvList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Act_Offline_File.class.getName(), next.getComponent().getClassName());
        assertEquals("c-2", next.getStringExtra("uuid_course"));
        assertEquals("course c-2", next.getStringExtra("course_name"));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        StandIn.start(false);
        Intent intent = new Intent(app, Act_Offline_Course.class).putExtra("uuid_training", "t-1");
        Act_Offline_Course a = Robolectric.buildActivity(Act_Offline_Course.class, intent).setup().get();
        // Signed out, the activity starts Act_Login and finishes itself.
        assertEquals(Act_Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachTabListsOnlyItsTypeAndDeleteRemovesFileAndRow() throws Exception {
        // Course c-1 has one downloaded row of each type, plus q, a PDF with status 0; o belongs
        // to c-2. So each type tab lists one id and the all tab three rows.
        row("v", 1, "c-1", "t-1", "u-1", 2);
        row("a", 2, "c-1", "t-1", "u-1", 2);
        Obj_File pdf = row("p", 3, "c-1", "t-1", "u-1", 2);
        row("q", 3, "c-1", "t-1", "u-1", 0);
        row("o", 3, "c-2", "t-1", "u-1", 2);
        Act_Offline_File a = openCourse("c-1");
        // Selecting the first page and idling make sure the fragments are attached before their
        // lists are read.
        a.viewpager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(4, a.tablayout.getTabCount());
        assertEquals(List.of("p"), ids(a.pdfFragment));
        assertEquals(List.of("a"), ids(a.voiceFragment));
        assertEquals(List.of("v"), ids(a.videoFragment));
        assertEquals(3, a.allFragment.rvList.getAdapter().getItemCount());

        // a row that showed the PDF, reused for the video, shows its play button and length again
        Adapter_Offline_Files all = (Adapter_Offline_Files) a.allFragment.rvList.getAdapter();
        // One holder is bound to the PDF row and then rebound to the video row, as recycling would
        // do, and the second bind must restore the play icon and time that the PDF bind hid.
        Adapter_Offline_Files.ItemViewHolder holder = all.onCreateViewHolder(a.allFragment.rvList, 0);
        all.onBindViewHolder(holder, all.getData().indexOf(all.getData().stream().filter(f -> f.getType() == 3).findFirst().get()));
        assertEquals(View.GONE, holder.iv_play.getVisibility());
        all.onBindViewHolder(holder, all.getData().indexOf(all.getData().stream().filter(f -> f.getType() == 1).findFirst().get()));
        assertEquals(View.VISIBLE, holder.iv_play.getVisibility());
        assertEquals(View.VISIBLE, holder.tv_time.getVisibility());

        // Delete asks for confirmation, and button1 is the dialog's positive button; confirming
        // must remove the file from disk, the row from the list and the record from the database.
        item(a.pdfFragment, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertFalse(local(pdf).exists());
        assertEquals(0, a.pdfFragment.rvList.getAdapter().getItemCount());
        DbAdapter db = new DbAdapter(app).open();
        assertNull(db.SELECT_ITEM_DOWNLOAD("p"));
        db.close();
    }

    @Test
    public void audioAndVideoPlayThroughThePlayers() throws Exception {
        row("v", 1, "c-1", "t-1", "u-1", 2);
        row("a", 2, "c-1", "t-1", "u-1", 2);
        Act_Offline_File a = openCourse("c-1");

        // Tapping an audio row starts PlayerService with the file and course ids as extras and
        // opens Act_PlayFile as well.
        item(a.voiceFragment, R.id.rl_item).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), service.getComponent().getClassName());
        assertEquals("garvidor.company.training.component.action.startservicep", service.getAction());
        assertEquals("a", service.getStringExtra("idfile"));
        assertEquals("c-1", service.getStringExtra("course_uuid"));
        assertEquals(Act_PlayFile.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A video starts from its play icon, and Act_VideoPlayer receives the token as file_name
        // along with the watermark flag.
        item(a.videoFragment, R.id.iv_play).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("http://files.example/v.bin", video.getStringExtra("file_name"));
        assertEquals(1, video.getIntExtra("watermarkable", 0));
    }

    @Test
    public void downloadedPdfOpensDecryptedInPdfact() throws Exception {
        Obj_File pdf = row("p", 3, "c-1", "t-1", "u-1", 2);
        Act_Offline_File a = openCourse("c-1");
        a.viewpager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // Tapping a PDF row opens a dialog, and tvLocal chooses local viewing, which writes the
        // decrypted copy before Pdfact starts, so the test waits for the started intent.
        item(a.pdfFragment, R.id.rl_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLocal).performClick();
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Pdfact.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The temp copy named namePdfFile.pdf must hold the original bytes.
        assertArrayEquals(PDF, Files.readAllBytes(new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP, "namePdfFile.pdf").toPath()));

        // a missing file is reported, not the one opened before it
        assertTrue(local(pdf).delete());
        item(a.pdfFragment, R.id.rl_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLocal).performClick();
        // The toast appears asynchronously, so the test waits for its text; the null check that
        // follows shows Pdfact was not started again, since the first intent was already taken.
        StandIn.await(() -> "اشکال در اجرای فایل".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("اشکال در اجرای فایل", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
