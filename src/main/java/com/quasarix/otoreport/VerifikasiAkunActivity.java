/*
 * The button sends ver with the ID-card number as p1 and the full name as p2.
 */
package com.quasarix.otoreport;

/**
 * Asks for the account's verification: ver with the ID-card number and the full name.
 */
public class VerifikasiAkunActivity extends FormActivity {
    {
        command = "ver";
        hints = new String[]{"Nomor KTP", "Nama lengkap"};
    }
}
