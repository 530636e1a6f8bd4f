/*
 * The button sends tkm with the commission amount as p1.
 */
package com.quasarix.otoreport;

/**
 * Exchanges commission for saldo: tkm with the amount.
 */
public class TukarKomisiActivity extends FormActivity {
    {
        command = "tkm";
        hints = new String[]{"Jumlah komisi"};
    }
}
