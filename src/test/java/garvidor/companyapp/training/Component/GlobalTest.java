/*
 * Checks Global.IntentMain, which turns a page code into the intent it starts, and the local file
 * names Global derives from download links. route calls IntentMain from a running Act_Chat and
 * returns the next intent that activity started, so null means nothing was started. With
 * intent_page 0, page_id picks the target. For page_id 0, the page_uuid argument names the kind of
 * screen while page_name carries the uuid passed on as product_uuid.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Chat.Act_Chat;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    /**
     * The Robolectric application is the app's own Global class, which makes the cast valid.
     */
    private final Global global = (Global) RuntimeEnvironment.getApplication();
    /**
     * Serves only as a launcher whose started intents are inspected.
     */
    private final Activity activity = Robolectric.buildActivity(Act_Chat.class).setup().get();

    private Intent route(int intent_page, int page_id, String page_uuid, String page_name, String page_image) {
        global.IntentMain(activity, intent_page, page_id, page_uuid, page_name, page_image);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertScreen(Class<?> screen, String key, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    @Test
    public void pageZeroOpensTheNamedScreen() {
        ClsSharedPreference pref = new ClsSharedPreference(global);
        assertScreen(Act_Category_Single.class, "product_uuid", "c-1", route(0, 0, "category", "c-1", null));
        // The percent flag chooses between the two training screens for the same uuid t-1.
        pref.set_Percent_Active(false);
        assertScreen(Act_Training_Single.class, "product_uuid", "t-1", route(0, 0, "training", "t-1", null));
        pref.set_Percent_Active(true);
        assertScreen(Act_Training_Single_Percent.class, "product_uuid", "t-1", route(0, 0, "training", "t-1", null));
        assertScreen(Act_Course_Single_New.class, "product_uuid", "p-1", route(0, 0, "course", "p-1", null));
        // An unknown screen kind starts nothing.
        assertNull(route(0, 0, "unknown", "x", null));
    }

    @Test
    public void otherPagesAndVideo() {
        assertEquals("http://www.example.com", route(0, 1, null, "example.com", null).getDataString());
        assertEquals("http://www.example.com", route(0, 1, null, "www.example.com", null).getDataString());
        assertEquals("https://example.com/a", route(0, 1, null, "https://example.com/a", null).getDataString());

        Intent intent = route(0, 2, null, "acc", null);
        // Instagram and Telegram links are bound to their app's package.
        assertEquals("http://instagram.com/_u/acc", intent.getDataString());
        assertEquals(Global.INSTAGRAM_PACKAGE, intent.getPackage());
        intent = route(0, 3, null, "chan", null);
        assertEquals("http://telegram.me/chan", intent.getDataString());
        assertEquals(Global.TELEGRAM_PACKAGE, intent.getPackage());

        intent = route(0, 4, null, null, "img/p.png");
        assertEquals(Act_ShowPic_adpter.class.getName(), intent.getComponent().getClassName());
        // A single image opens the viewer with a list of one, count 1 and position 1.
        assertEquals(1, intent.getIntExtra("img_count", 0));
        assertEquals(1, intent.getIntExtra("img_position", 0));
        assertEquals(Collections.singletonList("img/p.png"), intent.getStringArrayListExtra("img_url"));
        assertScreen(Act_ShopProductSingle.class, "product_uuid", "s-1", route(0, 5, null, "s-1", null));
        assertScreen(Act_WebView_Click.class, "action_uuid", "a-1", route(0, 6, null, "a-1", null));
        assertScreen(Act_BlogSingle.class, "product_uuid", "b-1", route(0, 7, null, "b-1", null));

        intent = route(1, 0, null, null, "files/v.mp4");
        // intent_page 1 plays a video, whose path is joined to the file URL from the preferences;
        // type 1 is passed along.
        assertScreen(Act_VideoPlayer.class, "file_name", new ClsSharedPreference(global).get_file_url() + "files/v.mp4", intent);
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void localNamesOfLinksWithAndWithoutAnExtension() {
        // The last path segment v1 becomes 1v, and the name ends in .vb whether or not the link
        // had an extension; the video variant gives the same name with .mp4.
        assertEquals("1v.vb", Global.namefileEncrtput("http://files.example/course/v1.mp4"));
        assertEquals("1v.vb", Global.namefileEncrtput("http://files.example/course/v1"));
        assertEquals("1v.mp4", Global.namefileEncrtput_video("http://files.example/course/v1"));
    }
}
