/*
 * Checks the list screens behind the tiles against what StandInServer computes. Each test opens a
 * screen with open, waits with rows for the expected count and reads the rows through the adapter.
 * The messenger, receipt and mutation tests then send text or tap a row, and they check the list
 * or view that changes after the second request.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.atlantispayment.R;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;

/** Messenger, downlines, live chat, senders, receipts and histories. */
public class ListsTest extends AppCase {

    /**
     * Builds a new view for the row and reads its text, so it only fits adapters whose rows are
     * single TextViews.
     */
    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void messengerSendsAndListsTheReply() {
        HistoryInboxActivity screen = open(R.id.tab2, R.id.menu95511, HistoryInboxActivity.class);
        assertTrue(text(screen, R.id.judul).endsWith("Ketik DOMPET kemudian Kirim"));
        assertEquals("in   2026-12-01 08:00   Selamat bergabung.", row(rows(screen, 1), 0));
        assertEquals("Pesan terkirim.", send(screen, "DOMPET"));
        // The server's msg command stores two messages, the member's text going out and the admin
        // reply coming in, so the list grows from 1 to 1 + 2 = 3 rows.
        ListView list = rows(screen, 3);
        assertTrue(row(list, 1).startsWith("out") && row(list, 1).endsWith("DOMPET"));
        assertTrue(row(list, 2).endsWith("Pesan \"DOMPET\" diterima, admin segera memproses."));
    }

    @Test
    public void downlinesAreListed() {
        ListView list = rows(open(R.id.tab3, R.id.menu53230, ListDownlineActivity.class), 2);
        assertEquals("AP0002   Siti Aminah   150000", row(list, 0));
    }

    @Test
    public void liveChatGetsTheMemberAsVisitor() {
        ViewGroup chat = (ViewGroup) open(R.id.tab3, R.id.menu53232, ZopimChatActivity.class).findViewById(android.R.id.content);
        assertEquals("Live chat\nAP0001\n081234567890", ((TextView) chat.getChildAt(0)).getText().toString());
    }

    @Test
    public void senderNumbersAreListed() {
        ListView list = rows(open(R.id.tab3, R.id.menu53233, ListPengirim.class), 2);
        assertEquals("081311112222", row(list, 1));
    }

    @Test
    public void downlineTransactionsAreCounted() {
        ListView list = rows(open(R.id.tab3, R.id.menu53234, TransaksiDownlineActivity.class), 2);
        // The server counts each downline's rows in transactions and lists the downlines in data
        // order.
        assertEquals("AP0002   Siti Aminah   1", row(list, 0));
        assertEquals("AP0003   Agus Salim   0", row(list, 1));
    }

    @Test
    public void chosenTransactionShowsItsReceipt() {
        StrukActivity screen = open(R.id.tab3, R.id.menu53229, StrukActivity.class);
        // Tapping the first of the two transactions fills the pesan view with that transaction's
        // receipt.
        clickRow(rows(screen, 2), 0);
        assertEquals("Produk: S10\nTujuan: 081355556666\nHarga: 10500\nStatus: Sukses\nSN: 7712001\nTanggal: 2026-12-14 09:12",
                text(screen, R.id.pesan));
    }

    @Test
    public void transactionHistoryIsListed() {
        ListView list = rows(open(R.id.tab4, R.id.menu53240, HistoryTrxActivity.class), 2);
        assertEquals("2026-12-15 13:40   PLN20   53112233445   20500   Gagal", row(list, 1));
    }

    @Test
    public void mutationsPageOnShowMore() {
        HistoryMutasiActivity screen = open(R.id.tab4, R.id.menu53241, HistoryMutasiActivity.class);
        // With more than ten mutations of this type there are ten rows plus the show-more row, 11
        // in all. Tapping row 10, the show-more row, asks for the next page.
        ListView list = rows(screen, 11);
        clickRow(list, 10);
        // Reaching 12 rows means the show-more row gave way to the one remaining mutation, now at
        // row 11.
        rows(screen, 12);
        assertEquals("Deposit bank", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.keterangan)).getText().toString());
        // Another tile opens the same screen with a single row, so the tile decides which
        // mutations are fetched.
        rows(open(R.id.tab4, R.id.menu53235, HistoryMutasiActivity.class), 1);
    }

    int color(View row, int text) {
        return ((TextView) row.findViewById(text)).getCurrentTextColor();
    }

    @Test
    public void mutationRowsAreStyledByStatus() {
        ListView list = rows(open(R.id.tab4, R.id.menu53241, HistoryMutasiActivity.class), 11);
        View[] views = new View[11];
        for (int i = 0; i < views.length; i++) {
            views[i] = list.getAdapter().getView(i, null, list);
        }
        // Each row's colour follows its status, while the show-more row at 10 is styled on its
        // amount instead.
        assertEquals(ContextCompat.getColor(main, R.color.warnatextstatussukses), color(views[0], R.id.keterangan));
        assertNull(views[1].getBackground());
        assertEquals(ContextCompat.getColor(main, R.color.warnatextstatusgagal), color(views[2], R.id.keterangan));
        assertEquals(ContextCompat.getColor(main, R.color.warnatextstatusproses), color(views[3], R.id.keterangan));
        assertEquals(ContextCompat.getColor(main, R.color.warnatextshowmore), color(views[10], R.id.jumlah));
    }
}
