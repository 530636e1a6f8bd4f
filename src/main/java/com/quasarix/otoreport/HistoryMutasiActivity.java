/*
 * Pages through balance mutations. openParams carries the jenis extra and the offset saved from
 * the last answer. showRows appends to the rows that MutasiAdapter was built on. Clicking the
 * showmore row removes it and asks for the next page from the saved offset.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Balance mutations of the "jenis" extra (mts) in MutasiAdapter, ten at a time: the "showmore"
 * row asks for the next ten from the offset the last answer gave, and they are appended.
 */
public class HistoryMutasiActivity extends FormActivity {
    /**
     * Empty on the first request; after that, whatever key 0110 of the last answer held.
     */
    String offset = "";
    MutasiAdapter adapter;

    {
        openCommand = "mts";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the plain list adapter. rows is the same list FormActivity keeps, so rows added
        // to it show after notifyDataSetChanged.
        adapter = new MutasiAdapter(this, rows);
        list.setAdapter(adapter);
    }

    @Override
    String[] openParams() {
        return new String[]{getIntent().getStringExtra("jenis"), offset};
    }

    @Override
    void onAnswer(String cmd, JSONObject json) {
        // Saved before super.onAnswer, so the offset is current before any new showmore row can be
        // clicked. A missing key resets it to empty.
        offset = json.optString("0110");
        super.onAnswer(cmd, json);
    }

    @Override
    void showRows(ArrayList<HashMap<String, String>> found) {
        // Appends instead of replacing, so earlier pages stay in the list.
        rows.addAll(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    void onRowClick(HashMap<String, String> row) {
        // Clicks on any other row do nothing.
        if (row.get("idmutasi").equals("showmore")) {
            // The old showmore row is removed, so the next page, which may bring its own showmore
            // row, follows the last mutation.
            rows.remove(row);
            send(openCommand, openParams());
        }
    }
}
