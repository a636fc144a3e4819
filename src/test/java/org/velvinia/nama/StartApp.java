/*
 * Runs the app once under Robolectric with native graphics and a fixed 411 by 891 dp screen, so
 * the window has a real size and can be drawn into a bitmap. The StubBackend rule supplies the
 * server. start builds MainActivity and waits for the genre sections. It then walks the decor view
 * to print its texts and renders the view to a PNG.
 */
package org.velvinia.nama;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (./start.sh runs it; not one of the tests): starts the stub backend on
 * loopback, starts MainActivity as the launcher does, waits for the home feed, prints the texts on
 * the screen and saves a picture of it in target/start/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView sections = activity.findViewById(R.id.recyclerView_by_genre);
        StubBackend.waitFor(() -> sections.getAdapter().getItemCount() > 0);
        // After the first sections arrive, a fixed half-second pause and one more idle of the main
        // looper let later answers and their layout settle before the screen is read. waitFor with
        // a condition that is already true only idles the looper once.
        Thread.sleep(500);
        StubBackend.waitFor(() -> true);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== The home screen, backend on http://127.0.0.1:" + backend.server.port() + "/ ==");
        printTexts(screen);
        // Bitmap.createBitmap throws for a width or height of 0, so this needs the window size
        // that the Config qualifiers give.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file is written under the working directory of the run; mkdirs
        // creates target/start when it is missing.
        File png = new File("target/start/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Picture of the screen: " + png.getAbsolutePath() + " ==");
    }

    /**
     * Depth-first walk in child order that skips a non-visible view together with everything under
     * it, and prints the text of each TextView whose text is not empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
