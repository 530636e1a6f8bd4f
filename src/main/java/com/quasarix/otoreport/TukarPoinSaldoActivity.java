/*
 * The button sends tkp with the number of points as p1.
 */
package com.quasarix.otoreport;

/**
 * Exchanges points for saldo: tkp with the points.
 */
public class TukarPoinSaldoActivity extends FormActivity {
    {
        command = "tkp";
        hints = new String[]{"Jumlah poin"};
    }
}
