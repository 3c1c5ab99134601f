package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayerTest;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Dialog_FavFileTest {

    @Test
    public void theMomentBookmarkedInTheVideoPlayerIsWhatSelectFavFileReturns() throws Exception {
        StandIn.start(true);
        String link = Act_VideoPlayerTest.LINK;
        Act_VideoPlayerTest.write(new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(link)),
                ApiServer.encryptFile(new byte[5000]));
        ActivityController<Act_VideoPlayer> player = Robolectric.buildActivity(Act_VideoPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_VideoPlayer.class).putExtra("file_name", link)
                        .putExtra("id_file", "f-v1").putExtra("name_file", "Video 1").putExtra("id_course", "co-1")
                        .putExtra("favVisibility", true)).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        player.get().findViewById(R.id.tv_favfile).performClick();
        long position = player.get().player.getCurrentPosition();
        assertFalse(player.get().player.getPlayWhenReady());

        Intent bookmark = shadowOf(player.get()).getNextStartedActivity();
        Dialog_FavFile dialog = Robolectric.buildActivity(Dialog_FavFile.class, bookmark).setup().get();
        dialog.edtNote.setText("key point");
        dialog.findViewById(R.id.tv_save).performClick();
        assertTrue(dialog.isFinishing());
        player.pause().stop().destroy();

        DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        Obj_File fav = db.SELECT_FavFile("u-1", "f-v1");
        db.close();
        assertEquals(String.valueOf(position), fav.getTime());
        assertEquals(link, fav.getToken());
        assertEquals("Video 1", fav.getName());
        assertEquals("co-1", fav.getId_course());
        assertEquals(1, fav.getType());
        assertEquals("key point", fav.getDescription());
    }
}
