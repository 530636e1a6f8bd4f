/*
 * Works in two steps. Opening the screen sends hrg with the jenis extra and lists each product's
 * code, description and price. Clicking a row stores its kodeproduk, and the button sends trx with
 * that code and the destination field. Intent extras set the destination label, its starting text
 * and its keyboard.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.otoreport.atlantispayment.R;

import java.util.HashMap;

/**
 * Buys a product: lists the products of the "jenis" extra (hrg); a chosen product is sent with the
 * destination (trx). The destination field is labelled with "descnotujuan", starts with "tujuan"
 * and takes a phone number, or text for styleinput "1".
 */
public class IsiPulsaActivity extends FormActivity {
    /**
     * Empty until a row is clicked, so a trx sent before that carries an empty product code.
     */
    String kodeproduk = "";

    {
        command = "trx";
        openCommand = "hrg";
        hints = new String[]{"Tujuan"};
        rowFields = new String[]{"kodeproduk", "keterangan", "harga"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FormActivity never touches this label; it is made visible only here.
        TextView label = (TextView) findViewById(R.id.label);
        label.setText(getIntent().getStringExtra("descnotujuan"));
        label.setVisibility(View.VISIBLE);
        // Only the exact string "1" gives a text keyboard; a missing extra or any other value
        // gives the phone keyboard.
        fields[0].setInputType("1".equals(getIntent().getStringExtra("styleinput")) ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
        fields[0].setText(getIntent().getStringExtra("tujuan"));
    }

    @Override
    String[] openParams() {
        return new String[]{getIntent().getStringExtra("jenis")};
    }

    @Override
    String[] params() {
        // p1 is the chosen product code and p2 is the destination; p3 and p4 are sent empty.
        return new String[]{kodeproduk, text(0)};
    }

    @Override
    void onRowClick(HashMap<String, String> row) {
        kodeproduk = row.get("kodeproduk");
        // The description goes to the message line, which the trx answer later overwrites.
        message.setText(row.get("keterangan"));
    }
}
