/*
 * A Robolectric test that launches the app and captures each tab. It starts StandInServer, points
 * the baseurl preference at it and logs in through MainActivity's form. For each tab button it
 * clicks, waits, draws the window into a bitmap and saves tabN.png. waitFor drives the main
 * looper, because background answers and image loads reach the UI only when the looper runs.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.otoreport.atlantispayment.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start (mvn test -Dtest=StartApp): runs the stand-in server and MainActivity under
 * Robolectric, the app's host here, logs in as the server's demo member, opens each tab in turn
 * and writes a PNG of each under target/screens, printing its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The demo member of the stand-in server's data. */
    public static final String PHONE = "081234567890", PIN = "1234";

    @Test
    public void start() throws Exception {
        // Started first, so its baseUrl can be written to preferences in logIn.
        StandInServer server = new StandInServer();
        MainActivity main = logIn(server);
        // Same order as MainActivity.showTabs, so tabN.png shows the tab of button N.
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tabnews};
        File folder = new File("target/screens");
        // Creates target/screens when it is missing; existing PNGs are overwritten.
        folder.mkdirs();
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A fixed 1.5-second wait, with the looper running, lets each tab's requests and
            // images arrive; the ten-second limit inside waitFor is never reached.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end);
            View screen = main.getWindow().getDecorView();
            // Sized to the laid-out decor view; native graphics mode is what lets draw produce
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File(folder, "tab" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(file.getAbsolutePath());
        }
        server.stop();
    }

    /**
     * Points the app at the server, starts MainActivity and logs in through its form as the demo
     * member; returns when the tabs show.
     */
    public static MainActivity logIn(StandInServer server) {
        // commit writes synchronously, so the preference is in place before MainActivity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("baseurl", server.baseUrl()).commit();
        // setup runs create, start, resume and visible, so the login form is laid out before the
        // fields are filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.input1)).setText(PHONE);
        ((EditText) main.findViewById(R.id.input2)).setText(PIN);
        // Sends lgn through FormActivity.send; the answer arrives on the main looper that waitFor
        // runs.
        main.findViewById(R.id.kirim).performClick();
        // Polls until a view with id infosaldo is found in the activity, and fails after ten
        // seconds otherwise.
        waitFor(() -> main.findViewById(R.id.infosaldo) != null);
        return main;
    }

    /**
     * Runs the main looper, where answers and images arrive, until done holds; fails after ten
     * seconds.
     */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is ten seconds after the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper, such as AsyncTask results, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A short sleep gives background threads time to finish between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the wait.
                throw new AssertionError(e);
            }
        }
    }
}
