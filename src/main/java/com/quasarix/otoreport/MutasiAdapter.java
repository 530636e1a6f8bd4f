/*
 * Adapts a list of string maps, one per balance movement, to listmutasi_row rows. getView copies
 * the idmutasi, jumlah, keterangan, tanggal and saldo values into the row's TextViews and then
 * styles the row. An entry whose idmutasi is "showmore" gets a centred special row; every other
 * entry is coloured by its jenis code. The adapter keeps the caller's list by reference, so the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.atlantispayment.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MutasiAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    /**
     * This field is static, so each new adapter replaces the inflater used by every instance with
     * one from its own activity.
     */
    private static LayoutInflater inflater=null;

    public MutasiAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * Tests the lowest bit, which also returns true for negative odd values such as -3. Used to
     * stripe alternate rows.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map, so callers who need the data must read the
     * list they passed in.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View vi, ViewGroup parent) {
        // A recycled row is reused as is, so every style below is set again on each call;
        // otherwise a row would keep the look of the entry it showed before.
        if (vi == null)
            vi = inflater.inflate(R.layout.listmutasi_row, null);

        TextView idmutasi = (TextView) vi.findViewById(R.id.idmutasi);
        TextView jumlah = (TextView) vi.findViewById(R.id.jumlah);
        TextView keterangan = (TextView) vi.findViewById(R.id.keterangan);
        TextView tanggal = (TextView) vi.findViewById(R.id.tanggal);
        TextView saldo = (TextView) vi.findViewById(R.id.saldo);
        View parentlist = vi.findViewById(R.id.parentlist);

        HashMap<String, String> row = items.get(position);

        // Setting all values in listview
        idmutasi.setText(row.get("idmutasi"));
        jumlah.setText(row.get("jumlah"));
        keterangan.setText(row.get("keterangan"));
        tanggal.setText(row.get("tanggal"));
        saldo.setText(row.get("saldo"));
        String jenisshow = row.get("jenis");
        // The padding is read before the background changes and put back afterwards, because
        // setBackgroundResource can replace the padding with the new drawable's own.
        int plleft = (parentlist.getPaddingLeft());
        int pltop = (parentlist.getPaddingTop());
        int plright = (parentlist.getPaddingRight());
        int plbottom = (parentlist.getPaddingBottom());
        RelativeLayout.LayoutParams layoutParams;
        // Every map needs idmutasi and jenis, since calling equals on a missing value throws.
        if (row.get("idmutasi").equals("showmore")){
            jumlah.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            jumlah.setTextColor(ContextCompat.getColor(activity,R.color.warnatextshowmore));
            jumlah.setTypeface(null,Typeface.NORMAL);
            parentlist.setBackgroundResource(R.drawable.bgshowmore);

            layoutParams = (RelativeLayout.LayoutParams)jumlah.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            jumlah.setGravity(Gravity.TOP | Gravity.START);
            jumlah.setTextColor(ContextCompat.getColor(activity,R.color.warnatextkonten));
            jumlah.setTypeface(null,Typeface.BOLD);
            int colors = 0;
            int backgroundResource = 0;
            // G rows get the gagal background and the failure colour. T rows alternate: bgrow at
            // even positions and no background (resource 0) at odd ones, so position 3 gets none.
            // Any other code gets the menunggu background and the in-process colour.
            if (jenisshow.equals("G")){
                colors = R.color.warnatextstatusgagal;
                backgroundResource = R.drawable.gagal;
                parentlist.setBackgroundResource(backgroundResource);
            }else if(jenisshow.equals("T")){
                colors = R.color.warnatextstatussukses;

                backgroundResource = R.drawable.bgrow;
                if (isOdd(position)){
                    backgroundResource = 0;
                }
                parentlist.setBackgroundResource(backgroundResource);
            }else{
                parentlist.setBackgroundResource(R.drawable.menunggu);
                colors = R.color.warnatextstatusproses;
            }
            parentlist.setPadding(plleft,pltop,plright,plbottom);
            keterangan.setTextColor(ContextCompat.getColor(activity,colors));
            layoutParams = (RelativeLayout.LayoutParams)jumlah.getLayoutParams();
            // Passing 0 as the anchor removes the centring rules that a recycled showmore row may
            // have added.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
        }
        jumlah.setLayoutParams(layoutParams);

        return vi;
    }
}
