/*
 * Shows three fields and a button that sends reg with them as p1 to p3.
 */
package com.quasarix.otoreport;

/**
 * Registers a new agent under the member: reg with name, phone and address.
 */
public class DaftarkanAgenActivity extends FormActivity {
    {
        command = "reg";
        hints = new String[]{"Nama", "Nomor HP", "Alamat"};
    }
}
