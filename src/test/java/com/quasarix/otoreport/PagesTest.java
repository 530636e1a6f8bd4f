/*
 * Covers the screens that go beyond plain lists: a TV tile's web page, the news tab with its
 * paging, image rows and detail page, and the settings that lock the settings tile behind a
 * password. news() and the lock helpers chain steps that several tests share. Tests change
 * server.data first where they need other answers, and they read dialogs through ShadowDialog's
 * latest dialog.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.otoreport.atlantispayment.R;
import com.quasarix.otoreport.library.SessionStore;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the app lock, TV pages, news. */
public class PagesTest extends AppCase {

    @Test
    public void tvTileLoadsItsPage() {
        WebViewActivity page = open(R.id.tab5, R.id.menu83637, WebViewActivity.class);
        // The page's WebView is the first child of the activity's content view, and its shadow
        // records the last URL it was asked to load.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.vidio.com/live/875-net-tv", shadowOf(web).getLastLoadedUrl());
    }

    ListView news() {
        click(main, R.id.tabnews);
        // The list exists only once the news fragment is shown and gets filled later still, so the
        // two waits must come in this order.
        StartApp.waitFor(() -> main.findViewById(R.id.list) != null);
        ListView list = (ListView) main.findViewById(R.id.list);
        StartApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void newsListsPagesAndWritesBalancesToTheSession() throws Exception {
        // Every answer to a logged-in member carries that member's saldo. A balance changed on the
        // server therefore reaches the session through the news request alone.
        server.data.getJSONArray("members").getJSONObject(0).put("saldo", 777);
        ListView list = news();
        // The server pages news by ten and adds a show-more row while more remain, so 10 + 1 = 11
        // rows.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("777", SessionStore.getInstance(main).getUserDetails().get("saldo"));
        View withImage = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.dengangambar).getVisibility());
        View withoutImage = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, withoutImage.findViewById(R.id.tanpagambar).getVisibility());
        clickRow(list, 10);
        // Tapping the show-more row fetches offset 10. Reaching 12 rows with the twelfth story
        // last means the show-more row was replaced by the two remaining stories.
        StartApp.waitFor(() -> list.getAdapter().getCount() == 12);
        View last = list.getAdapter().getView(11, null, list);
        assertEquals("Berita 12", ((TextView) last.findViewById(R.id.judul)).getText().toString());
    }

    @Test
    public void emptyLaterPageEmptiesTheList() throws Exception {
        JSONArray all = server.data.getJSONArray("news");
        // Copying ten stories makes 22. The first page gives 10 + 1 rows, and the second adds ten
        // more plus its own show-more row, so 10 + 11 = 21.
        for (int i = 0; i < 10; i++) {
            all.put(all.getJSONObject(i));
        }
        ListView list = news();
        clickRow(list, 10);
        StartApp.waitFor(() -> list.getAdapter().getCount() == 21);
        server.data.put("news", new JSONArray());
        // With the news emptied, offset 20 returns no rows, and the list then drops every row and
        // shows the no-data text.
        clickRow(list, 20);
        StartApp.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(main.getString(R.string.nodata), text(main, R.id.hasilpencarian));
    }

    @Test
    public void recycledRowGetsNoLateImage() {
        ListView list = news();
        View row = list.getAdapter().getView(0, null, list);
        // Row 0's view is reused for row 2, which has no image, so any image still loading for row
        // 0 must not land in it.
        list.getAdapter().getView(2, row, list);
        long end = System.currentTimeMillis() + 1000;
        // Waiting a full second gives a late image time to arrive before the check.
        StartApp.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void leavingNewsBeforeItsAnswerKeepsTheAppRunning() throws Exception {
        FragmentManager fragments = main.getSupportFragmentManager();
        // Switches to tab2 right after opening news, so the news answer arrives after its fragment
        // has been replaced; the sleep lets that answer come back.
        for (int tab : new int[]{R.id.tabnews, R.id.tab2}) {
            main.findViewById(tab).performClick();
            fragments.executePendingTransactions();
            Thread.sleep(500);
        }
        StartApp.waitFor(() -> true);
        assertTrue(fragments.findFragmentById(R.id.container) instanceof MenuFragment);
    }

    @Test
    public void newsRowOpensItsDetail() {
        clickRow(news(), 0);
        DetailNews detail = started(DetailNews.class);
        assertEquals("Berita 1", text(detail, R.id.judul));
        assertEquals("Isi lengkap berita 1.", text(detail, R.id.isi).trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img).getVisibility());
    }

    @Test
    public void emptyNewsShowsNoData() throws Exception {
        server.data.put("news", new JSONArray());
        click(main, R.id.tabnews);
        StartApp.waitFor(() -> main.findViewById(R.id.hasilpencarian) != null);
        assertEquals(main.getString(R.string.nodata), text(main, R.id.hasilpencarian));
    }

    SharedPreferences lockedBySettings() {
        SettingsActivity settings = open(R.id.tab3, R.id.menu53231, SettingsActivity.class);
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((SwitchPreference) screen.findPreference("gunakanapplock")).setChecked(true);
        ((EditTextPreference) screen.findPreference("setpassword")).setText("rahasia");
        // Tapping the tile again, now that it is locked, brings up the password prompt instead of
        // opening the settings.
        main.findViewById(R.id.menu53231).performClick();
        return PreferenceManager.getDefaultSharedPreferences(main);
    }

    AlertDialog enter(String password) {
        // The prompt's negative button submits the password, and the latest dialog afterwards is
        // whatever answered it.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.password)).setText(password);
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsLockTheTileBehindThePassword() {
        SharedPreferences preferences = lockedBySettings();
        assertTrue(preferences.getBoolean("gunakanapplock", false));
        assertEquals("rahasia", preferences.getString("setpassword", null));
        enter("rahasia");
        started(SettingsActivity.class);
    }

    @Test
    public void wrongPasswordOffersRetryAndCancelLeaves() {
        lockedBySettings();
        AlertDialog error = enter("salah");
        assertEquals(main.getString(R.string.passwordsalah), shadowOf(error).getMessage().toString());
        // On the error dialog the negative button asks again and brings back the prompt that the
        // next call fills in.
        click(error.getButton(DialogInterface.BUTTON_NEGATIVE));
        AlertDialog retry = enter("salah");
        // The positive button leaves: the MainActivity it starts is already finishing.
        click(retry.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(started(MainActivity.class).isFinishing());
    }
}
