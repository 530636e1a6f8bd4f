/*
 * The button sends dep with the typed amount as p1 and the jenis extra as p2; the reply appears in
 * the message line.
 */
package com.quasarix.otoreport;

/**
 * Bank deposit ticket: dep with the amount and the "jenis" extra; the server answers the amount to
 * transfer.
 */
public class TiketDepositActivity extends FormActivity {
    {
        command = "dep";
        hints = new String[]{"Jumlah deposit"};
    }

    @Override
    String[] params() {
        // Replaces the default three-field parameters; p3 and p4 are sent empty.
        return new String[]{text(0), getIntent().getStringExtra("jenis")};
    }
}
