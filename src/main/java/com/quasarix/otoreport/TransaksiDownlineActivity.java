/*
 * Sends tdw when the screen opens and lists each downline's id, name and transaction count.
 */
package com.quasarix.otoreport;

/**
 * The transaction count of each downline (tdw).
 */
public class TransaksiDownlineActivity extends FormActivity {
    {
        openCommand = "tdw";
        rowFields = new String[]{"idmem", "nama", "jumlah"};
    }
}
