package garvidor.companyapp.training;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;

/**
 * The start command (README, "Start"): opens the launcher, or -Dscreen=<class> with -Dextras=k=v,...
 * (String extras), against the API stand-in (-DsignedIn=false for a signed-out user), follows the
 * screens that open, and for each prints its class and visible text and writes target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshotTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Only the exact string "false" signs out; an absent property or any other value signs the
        // seed user in.
        StandIn.start(!"false".equals(System.getProperty("signedIn")));
        if (System.getProperty("screen") != null) { // what Splash does before the screens it opens
            StandIn.loadConfigs();
            Global.checkEnvoirmentHide();
        }
        // Without -Dscreen the launcher Splash is used; a class name that cannot be found throws
        // ClassNotFoundException and fails the test.
        Intent intent = new Intent(app, Class.forName(System.getProperty("screen", Splash.class.getName())));
        // Each comma-separated item is split at its first '=' only, so "a=b=c" gives key "a" and
        // value "b=c". Items without '=', including the empty string from an unset property, are
        // skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The five-step cap ends chains of screens that keep opening one another; the loop also
        // stops once a screen starts nothing.
        for (int step = 1; step <= 5 && intent != null; step++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            System.out.println("== " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            print(root);
            // Uses the size the decor view got from setup(); a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   PNG " + png.getPath());
            assertTrue(png.length() > 0);
            // getNextStartedActivity removes the intent from the queue, so the next step's wait
            // starts from an empty queue.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent without a component, such as an implicit one for another app, names no
            // class to build, so the chain stops here.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== (outside the app) " + intent);
                intent = null;
            }
        }
    }

    private void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
