package org.evlelix.girisvideolecture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.evlelix.girisvideolecture.utils.Config;
import org.evlelix.lectureservice.LectureService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the lecture-service stand-in: SplashActivity, the screen it
 * opens after its delay (or the activity named by -Dstart=NAME), that screen's visible texts, and its
 * picture in start-screen.png under the build folder. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The returned URL becomes the base for every Retrofit call the screens make.
        Config.API_URL = LectureService.start();
        System.out.println("Lecture service stand-in: " + Config.API_URL);
        // The host creates the manifest's providers; Robolectric leaves that out.
        Robolectric.setupContentProvider(InitializationProvider.class, "org.evlelix.girisvideolecture.androidx-startup");

        // An empty property follows the splash; otherwise the name is resolved in this class's
        // package, as in -Dstart=SubjectActivity.
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Three seconds of looper time passes the splash delay, so a started activity is
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } else {
            // This intent carries no extras.
            intent = new Intent(RuntimeEnvironment.getApplication(),
                    Class.forName(getClass().getPackage().getName() + "." + start));
        }
        // Loading the class by name lets both branches share the same build step.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Retrofit's replies arrive on the main looper.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Screen: " + screen.getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The decor view's size comes from the setup layout; the NATIVE graphics mode makes the
        // drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Uses the build.dir property, or "target" when it is unset.
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the views depth first and skips any subtree not shown. EditText is tested before
     * Button and TextView because both subclass TextView. An empty field prints its hint, and
     * empty plain texts are left out.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  [field] " + (edit.getText().length() > 0 ? edit.getText() : edit.getHint()));
        } else if (view instanceof Button) {
            System.out.println("  [button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
