/*
 * Adapts a list of product price maps to pricelist_row rows and supports text filtering through
 * Filterable. The full list stays in items and the shown subset in filteredItems. PriceListFilter
 * builds a new subset in performFiltering, on the Filter worker thread, and swaps it in through
 * publishResults on the main thread. After that, getCount, getItem and getView all read the new
 * subset. Open products are striped by position and closed ones are shown on a red background.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.atlantispayment.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class PriceListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private ArrayList<HashMap<String, String>> filteredItems;
    private static LayoutInflater inflater=null;
    private PriceListFilter filter;

    public PriceListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        // Both fields start as the same list, so the whole list is shown until a filter runs.
        filteredItems = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates the filter now; the returned value is discarded because getFilter caches it in
        // the field.
        getFilter();
    }
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }
    public int getCount() {
        return filteredItems.size();
    }
    /**
     * Creates the filter on first use and returns the same instance on later calls.
     */
    public Filter getFilter() {
        if(filter == null){
            filter = new PriceListFilter();
        }
        return filter;
    }
    private class PriceListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list. Otherwise a row is kept when
            // kodeproduk or keterangan contains the query, ignoring case, so query "tel" keeps a
            // row with kodeproduk "TEL10". Every map needs both keys, because a missing one throws
            // inside the loop.
            if (charSequence != null && charSequence.length() > 0) {
                ArrayList<HashMap<String, String>> filterList=new ArrayList<HashMap<String, String>>();
                for (HashMap<String, String> pl : items) {
                    if((pl.get("kodeproduk").toLowerCase().contains(charSequence.toString().toLowerCase())) ||
                            (pl.get("keterangan").toLowerCase().contains(charSequence.toString().toLowerCase()))){
                        filterList.add(pl);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;

            } else {
                results.count = items.size();
                results.values = items;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the shown list with the one built in performFiltering, then notifies the
            // view so it redraws from the new count.
            filteredItems = (ArrayList<HashMap<String, String>>)results.values;
            notifyDataSetChanged();
        }
    }
    /**
     * Positions index filteredItems, not items, so a position always refers to a visible row.
     */
    public HashMap<String, String> getItem(int position) {
        return filteredItems.get(position);
    }

    /**
     * Returns the position within the current filtered list, so an item's id changes when the
     * filter changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View vi, ViewGroup parent) {
        if (vi == null)
            vi = inflater.inflate(R.layout.pricelist_row, null);

        TextView idproduk = (TextView) vi.findViewById(R.id.iddata);
        TextView enduser = (TextView) vi.findViewById(R.id.enduser);
        TextView qty = (TextView) vi.findViewById(R.id.qty);
        TextView cekbayar = (TextView) vi.findViewById(R.id.cekbayar);
        TextView kodeproduk = (TextView) vi.findViewById(R.id.kodeproduk);
        TextView operator = (TextView) vi.findViewById(R.id.operator);
        TextView produk = (TextView) vi.findViewById(R.id.keterangan);
        TextView poin = (TextView) vi.findViewById(R.id.poin);
        View parentlist = vi.findViewById(R.id.parentlist);

        TextView harga = (TextView) vi.findViewById(R.id.harga);
        TextView status = (TextView) vi.findViewById(R.id.status);

        HashMap<String, String> row = getItem(position);
        // Setting all values in listview
        idproduk.setText(row.get("itemId"));
        enduser.setText(row.get("enduser"));
        qty.setText(row.get("qty"));
        cekbayar.setText(row.get("cekbayar"));
        kodeproduk.setText(row.get("kodeproduk"));
        operator.setText(row.get("operator"));
        produk.setText(row.get("keterangan"));
        harga.setText(row.get("harga"));

        // The point label is hidden when poin is missing or "-" and shown again otherwise, so a
        // recycled row never shows a stale value.
        if (row.get("poin") == null || row.get("poin").equals("-")){
            poin.setVisibility(View.GONE);
        }else{
            poin.setText(row.get("poin"));
            poin.setVisibility(View.VISIBLE);
        }
        int backgroundResource = 0;
        // Any status other than exactly "Open", including "open", counts as closed, and a missing
        // status throws. Open rows stripe by position: position 2 gets bgrow and position 3 none.
        // Closed rows always get bgrowred.
        if (row.get("status").equals("Open")){
            status.setText(activity.getString(R.string.open));
            status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatussukses));
            backgroundResource = R.drawable.bgrow;
            if (isOdd(position)){
                backgroundResource = 0;
            }
        }else{
            status.setText(activity.getString(R.string.close));
            status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
            backgroundResource = R.drawable.bgrowred;
        }

        // The background is set on every call, so a recycled row never keeps the background of its
        // previous entry.
        parentlist.setBackgroundResource(backgroundResource);

        return vi;
    }
}
