/*
 * Sends htr when the screen opens and lists each transaction's date, product code and destination.
 * Clicking a row writes its receipt into the message line.
 */
package com.quasarix.otoreport;

import java.util.HashMap;

/**
 * Receipts: the member's transactions (htr); a chosen one shows its receipt.
 */
public class StrukActivity extends FormActivity {
    {
        openCommand = "htr";
        rowFields = new String[]{"tanggal", "kodeproduk", "tujuan"};
    }

    @Override
    void onRowClick(HashMap<String, String> row) {
        // A key missing from the row prints as null.
        message.setText("Produk: " + row.get("kodeproduk") + "\nTujuan: " + row.get("tujuan") + "\nHarga: " + row.get("harga")
                + "\nStatus: " + row.get("status") + "\nSN: " + row.get("sn") + "\nTanggal: " + row.get("tanggal"));
    }
}
