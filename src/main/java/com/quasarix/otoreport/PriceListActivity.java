/*
 * Loads all products with hrg and an empty p1 and keeps them in rows behind PriceListAdapter. The
 * adapter's filter runs whenever the search field changes or new rows arrive, so the list always
 * matches the current search text.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All products (hrg) in PriceListAdapter; the search field's text goes to the adapter's filter.
 */
public class PriceListActivity extends FormActivity {
    PriceListAdapter adapter;

    {
        openCommand = "hrg";
        hints = new String[]{"Cari produk"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on FormActivity's rows list, which showRows below fills.
        adapter = new PriceListAdapter(this, rows);
        list.setAdapter(adapter);
        fields[0].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Runs after every edit, including clearing the field, which filters with empty
                // text.
                adapter.getFilter().filter(text);
            }
        });
    }

    @Override
    String[] openParams() {
        // Sends one empty p1, where IsiPulsaActivity sends its jenis extra.
        return new String[]{""};
    }

    @Override
    void showRows(ArrayList<HashMap<String, String>> found) {
        // The answer's rows are appended instead of replacing the list.
        rows.addAll(found);
        // Filtering again after the rows arrive makes them show under the search text already
        // typed.
        adapter.getFilter().filter(fields[0].getText());
    }
}
