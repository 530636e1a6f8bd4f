/*
 * Sends htr when the screen opens and lists each transaction's date, product code, destination,
 * price and status, with no button.
 */
package com.quasarix.otoreport;

/**
 * The member's transactions (htr).
 */
public class HistoryTrxActivity extends FormActivity {
    {
        openCommand = "htr";
        rowFields = new String[]{"tanggal", "kodeproduk", "tujuan", "harga", "status"};
    }
}
