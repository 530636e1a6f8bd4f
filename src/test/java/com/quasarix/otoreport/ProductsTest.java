/*
 * Buys through the product screens against StandInServer's trx command and checks the balances the
 * server sends back into the session. buy taps a product row and then sends the destination. The
 * row must be listed before it can be tapped, so every test waits with rows first.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.otoreport.atlantispayment.R;
import com.quasarix.otoreport.library.SessionStore;

import java.util.HashMap;

import org.junit.Test;

/** Buying products, store deposits and the price list. */
public class ProductsTest extends AppCase {

    String buy(FormActivity screen, int row, String destination) {
        clickRow(screen.list, row);
        return send(screen, destination);
    }

    @Test
    public void productTileBuysAndTheTabsShowTheNewBalance() {
        IsiPulsaActivity screen = open(R.id.tab1, R.id.menu53211, IsiPulsaActivity.class);
        assertEquals("Pulsa Reguler", text(screen, R.id.judul));
        assertEquals("Nomor Tujuan:", text(screen, R.id.label));
        assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) screen.findViewById(R.id.input1)).getInputType());
        rows(screen, 3);
        // The SN part of the message carries a new id on every purchase, so it is cut off before
        // comparing.
        assertEquals("Transaksi Telkomsel 10.000 ke 081355556666 sukses.", buy(screen, 0, "081355556666").replaceAll(" SN.*", ""));
        HashMap<String, String> member = SessionStore.getInstance(main).getUserDetails();
        // The member started at 500000 saldo and 120 poin, so this purchase took 10500 and added
        // one point.
        assertEquals("489500", member.get("saldo"));
        assertEquals("121", member.get("poin"));
        click(main, R.id.tab1);
        // Reopening the home tab shows the session's new balance.
        StartApp.waitFor(() -> text(main, R.id.infosaldo).equals("489500"));
    }

    @Test
    public void storeDepositTileSellsItsProducts() {
        PilihProdukActivity screen = open(R.id.tab2, R.id.menu93774, PilihProdukActivity.class);
        assertEquals("Nomor Tujuan Deposit:", text(screen, R.id.label));
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) screen.findViewById(R.id.input1)).getInputType());
        rows(screen, 1);
        buy(screen, 0, "ALFA-778");
        // Going from 500000 to 400000 means this store product cost 100000.
        assertEquals("400000", SessionStore.getInstance(main).getUserDetails().get("saldo"));
    }

    @Test
    public void closedProductsAndShortSaldoAreRefused() {
        IsiPulsaActivity pulsa = open(R.id.tab1, R.id.menu53211, IsiPulsaActivity.class);
        rows(pulsa, 3);
        assertEquals("Produk I10 sedang tidak tersedia.", buy(pulsa, 2, "081355556666"));
        IsiPulsaActivity game = open(R.id.tab1, R.id.menu53270, IsiPulsaActivity.class);
        rows(game, 1);
        assertEquals("Saldo tidak cukup untuk Voucher Game 1.000.000.", buy(game, 0, "PLAYER1"));
        // Both refusals are thrown before the member is changed, so the saldo stays at the
        // starting 500000.
        assertEquals("500000", SessionStore.getInstance(main).getUserDetails().get("saldo"));
    }

    @Test
    public void priceListFiltersOnCodeAndDescription() {
        PriceListActivity screen = open(R.id.tab3, R.id.menu53238, PriceListActivity.class);
        ListView list = rows(screen, 9);
        TextView closed = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.status);
        assertEquals(screen.getString(R.string.close), closed.getText().toString());
        // The list filters as the text is typed. A lower-case description word and a code prefix
        // both match, so the match ignores letter case.
        type(screen, R.id.input1, "telkomsel");
        rows(screen, 2);
        type(screen, R.id.input1, "pln2");
        rows(screen, 1);
        assertEquals("Token PLN 20.000", ((PriceListAdapter) list.getAdapter()).getItem(0).get("keterangan"));
    }
}
