/*
 * Covers logging in and what the main screen shows afterwards, plus the slider, the update notice,
 * the ended-session dialog, leaving the app and two checks on ApiClient. Most tests change
 * server.data first, so the app's next request gets the answer under test. The logout and keluar
 * extras build a second MainActivity straight from an Intent instead of navigating to it.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.otoreport.atlantispayment.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.SessionStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in, tabs, balances and flash news, slider, update notice, session ended, exit. */
public class StartTest extends AppCase {

    @Test
    public void logInStoresTheMemberAndOpensTheTabs() {
        // The server's lgn answer carries the member id, which the app keeps in the session.
        assertEquals("AP0001", SessionStore.getInstance(main).getUserDetails().get("idmem"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void wrongPinShowsTheServersMessageAndStays() {
        // The logout extra gives the login form instead of the tabs.
        MainActivity form = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("logout", true)).setup().get();
        type(form, R.id.input1, StartApp.PHONE);
        type(form, R.id.input2, "9999");
        click(form, R.id.kirim);
        // The server refuses the wrong PIN with this message, and the form stays with no member
        // stored.
        assertEquals("Nomor HP atau PIN salah.", text(form, R.id.pesan));
        assertNotNull(form.findViewById(R.id.input1));
        assertNull(SessionStore.getInstance(form).getUserDetails().get("idmem"));
    }

    @Test
    public void eachTabButtonShowsItsFragment() {
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tabnews};
        // Tabs and fragment classes are paired by index, so both arrays must keep the same order.
        Class<?>[] fragments = {HomeFragment.class, MenuFragment.class, AgentInfoFragment.class, BalanceFragment.class,
                HomeMenuFragment.class, NewsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(fragments[i], shown.getClass());
        }
    }

    @Test
    public void tabsShowTheSessionsBalancesAndFlashNews() {
        assertEquals("Selamat datang Budi Santoso (AP0001). Saldo 500000, komisi 25000, poin 120.", text(main, R.id.flashnews1));
        click(main, R.id.tab3);
        // tab3's views exist only after its fragment is shown, so the test waits before reading
        // them.
        StartApp.waitFor(() -> main.findViewById(R.id.infokodeagen) != null);
        assertEquals("AP0001", text(main, R.id.infokodeagen));
        assertEquals("Budi Santoso", text(main, R.id.infonama));
        assertEquals("500000", text(main, R.id.infosaldo));
        assertEquals("25000", text(main, R.id.infokomisi));
        assertEquals("120", text(main, R.id.infopoin));
    }

    @Test
    public void sliderTapsOpenTheirLinksByType() {
        // The carousel's first child is its ViewPager, and the pager's children are the slide
        // pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.carouselView1)).getChildAt(0);
        StartApp.waitFor(() -> pager.getChildCount() > 0);
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(1);
        StartApp.waitFor(() -> pager.getChildCount() == 3);
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).performClick();
            Intent intent = next();
            // One slide opens nothing when tapped. By its type, each of the other two opens either
            // a browser Intent or WebViewActivity with a target extra.
            if (intent != null) {
                opened.add(intent.getAction() != null ? intent.getAction() + " " + intent.getData()
                        : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("target"));
            }
        }
        assertEquals(2, opened.size());
        assertTrue(opened.contains(Intent.ACTION_VIEW + " https://example.com/promo"));
        assertTrue(opened.contains("com.quasarix.otoreport.WebViewActivity https://example.com/info"));
    }

    @Test
    public void updateNoticeShowsDecryptedTextsAndItsButtonOpensTheStore() throws Exception {
        // With a notice in its data, the server answers sldr with only the encrypted title,
        // message and button text, which the app has to decrypt before showing them.
        server.data.put("notice", new JSONObject().put("title", "Versi baru").put("message", "Perbarui aplikasi").put("button", "Perbarui"));
        click(main, R.id.tab1);
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Versi baru", shadowOf(dialog).getTitle().toString());
        assertEquals("Perbarui aplikasi", shadowOf(dialog).getMessage().toString());
        assertEquals("Perbarui", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the store listing for the app's package.
        assertEquals(Uri.parse("market://details?id=com.otoreport.atlantispayment"), next().getData());
    }

    @Test
    public void endedSessionLogsOutToTheLoginForm() throws Exception {
        // Without the member, the server answers every later request with code 04 and an encrypted
        // message, which the app shows as this dialog.
        server.data.getJSONArray("members").remove(0);
        click(main, R.id.tab1);
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Akun tidak dikenal, silakan masuk kembali.", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        MainActivity form = started(MainActivity.class);
        assertNull(SessionStore.getInstance(form).getUserDetails().get("idmem"));
        // The login form shows its masuk button and has no tab container.
        assertEquals(form.getString(R.string.masuk), text(form, R.id.kirim));
        assertNull(form.findViewById(R.id.container));
    }

    @Test
    public void keluarClosesTheApp() {
        MainActivity exit = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("keluar", true)).setup().get();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void requestsAnswerNullWhenTheServerIsUnreachable() {
        server.stop();
        // With the server stopped the request fails, and sendRequest returns null for it.
        assertNull(new ApiClient(main).sendRequest("AP0001", null, "sal", "", "", "", "", "0", "0", "", ""));
    }

    @Test
    public void onlyJsonArraysAreValidLists() {
        ApiClient api = new ApiClient(main);
        // A JSON array counts as valid; a string that is not JSON does not.
        assertTrue(api.isValidResponse("[{\"gambar\":\"a.png\"}]"));
        assertFalse(api.isValidResponse("c2VzaQ=="));
    }
}
