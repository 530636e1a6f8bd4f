/*
 * The button sends trf with the destination member id as p1 and the amount as p2.
 */
package com.quasarix.otoreport;

/**
 * Moves saldo to another member: trf with the destination idmem and the amount.
 */
public class TransferSaldoActivity extends FormActivity {
    {
        command = "trf";
        hints = new String[]{"ID member tujuan", "Jumlah"};
    }
}
