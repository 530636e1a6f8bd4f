/*
 * Gives each Robolectric test a new StandInServer and a MainActivity already logged in by
 * StartApp.logIn, and stops the server after the test. The helpers act as a user would and then
 * wait through StartApp.waitFor, because the screens fill in only after the server has answered.
 * open taps a tab and then one of its tiles, and hands the Intent that Robolectric recorded to
 * started, which checks the Intent's class and builds that activity.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.otoreport.atlantispayment.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Each test: a fresh stand-in server and the demo member logged in through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Tests change its data object before acting, so the app's next request gets the answer the
     * test needs.
     */
    StandInServer server;
    MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new StandInServer();
        main = StartApp.logIn(server);
    }

    @After
    public void stopServer() {
        // Each server binds its own free port on the loopback address, so stopping it frees that
        // port before the next test.
        server.stop();
    }

    /** Opens a tab, taps a tile and builds the activity it started, which must be of type. */
    <T extends Activity> T open(int tab, int tile, Class<T> type) {
        main.findViewById(tab).performClick();
        StartApp.waitFor(() -> main.findViewById(tile) != null);
        main.findViewById(tile).performClick();
        return started(type);
    }

    /**
     * Takes and removes the oldest Intent recorded as started, or gives null when there is none,
     * so each call moves on to the next Intent.
     */
    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    <T extends Activity> T started(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of a view, once it holds one. */
    static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        StartApp.waitFor(() -> view.getText().length() > 0);
        return view.getText().toString();
    }

    /** The screen's list once it holds count rows. */
    static ListView rows(FormActivity screen, int count) {
        // Waits for exactly count rows, so a list that has already grown past count keeps the wait
        // going.
        StartApp.waitFor(() -> screen.list.getAdapter() != null && screen.list.getAdapter().getCount() == count);
        return screen.list;
    }

    /** Taps a row of a list as the user does. */
    static void clickRow(ListView list, int position) {
        // The adapter builds a fresh view for the row instead of taking the one on screen, and
        // position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        StartApp.waitFor(() -> true);
    }

    /** Fills the screen's fields, taps its button and returns the server's new message. */
    static String send(FormActivity screen, String... values) {
        // Values fill input1 to input3 in order; a fourth value throws
        // ArrayIndexOutOfBoundsException.
        int[] fields = {R.id.input1, R.id.input2, R.id.input3};
        for (int i = 0; i < values.length; i++) {
            type(screen, fields[i], values[i]);
        }
        // The wait ends on any change from this text, so a reply equal to the message already
        // shown would not be noticed.
        String before = screen.message.getText().toString();
        click(screen, R.id.kirim);
        StartApp.waitFor(() -> !screen.message.getText().toString().equals(before));
        return screen.message.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps a view and runs what the tap posted. */
    static void click(View view) {
        view.performClick();
        StartApp.waitFor(() -> true);
    }
}
