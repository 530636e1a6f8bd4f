/*
 * Sends dwn when the screen opens and lists each downline's member id, name and saldo.
 */
package com.quasarix.otoreport;

/**
 * The member's downlines (dwn).
 */
public class ListDownlineActivity extends FormActivity {
    {
        openCommand = "dwn";
        rowFields = new String[]{"idmem", "nama", "saldo"};
    }
}
