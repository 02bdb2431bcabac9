/*
 * Walks the app from screen to screen, starting from its launch intent. Each activity is built
 * with the intent that started it, its content view is saved as a PNG under target/screens, and
 * its visible texts are printed. The main looper then runs ten seconds so timers fire. The walk
 * moves on to the first activity that screen started, and it ends when a screen starts none.
 */
package sound.booster.volume.booster.bass.booster;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command, no test: launches the app as a phone would, with Robolectric as the
 * host, and follows each screen to the one it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        // The launcher activity comes from the manifest; the intent is null if there is none, and
        // then the loop never runs.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            Activity activity;
            try {
                // setup() runs create, start, resume and makes the window visible, so the content
                // view has a size to draw.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                // Runs work the screen posted during start-up before it is captured.
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException e) {
                System.out.println("Screen " + name + " can't open: " + e);
                // The failing screen's name is printed first; rethrowing then fails the run with
                // the original exception.
                throw e;
            }
            String screen = activity.getClass().getSimpleName();
            View content = activity.findViewById(android.R.id.content);
            // createBitmap rejects a zero width or height, so a screen whose content has not been
            // laid out stops the run here.
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and a screen reached twice overwrites
            // its own file.
            File file = new File("target/screens/" + screen + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + name + " (" + file + "):");
            printTexts(content);

            // Let the screen's timers run, as a user would wait.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Only the first activity this screen started is followed; a null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            System.out.println(activity.isFinishing() ? screen + " finished" : screen + " stays open");
        }
    }

    /**
     * Prints depth-first every TextView in the tree, buttons included since Button is a TextView.
     * A view that is not shown is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
