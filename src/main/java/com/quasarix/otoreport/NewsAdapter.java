/*
 * Adapts news entries, each a string map, to listnews_row rows. Each row holds two parallel
 * layouts, one with an image and one without, and only one of them is shown. toSpanned renders the
 * body text from HTML. When an entry names an image, getView starts a NewsImageTask that downloads
 * it from setting.baseUrl plus /images/news/ and sets it on the row's ImageView. The ImageView's
 * tag holds the URL the row currently expects, so a download that finishes after its row was
 * recycled is ignored.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {
    setting settings;
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private static LayoutInflater inflater=null;

    public NewsAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = new setting(activity.getApplicationContext());
    }
    /**
     * From Android N on, this uses the fromHtml form that takes a flag, since the one-argument
     * form is deprecated there. FROM_HTML_MODE_LEGACY keeps the old block spacing, so both
     * branches render the same way.
     */
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String strHtml) {
        Spanned ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ret = Html.fromHtml(strHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            ret = Html.fromHtml(strHtml);
        }
        return ret;
    }
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View vi, ViewGroup parent) {
        if (vi == null)
            vi = inflater.inflate(R.layout.listnews_row, null);

        TextView idnews = (TextView) vi.findViewById(R.id.idnews);
        TextView judul = (TextView) vi.findViewById(R.id.judul);
        TextView isi = (TextView) vi.findViewById(R.id.isi);
        TextView tanggal = (TextView) vi.findViewById(R.id.tanggal);

        TextView isi2 = (TextView) vi.findViewById(R.id.isi2);
        TextView tanggal2 = (TextView) vi.findViewById(R.id.tanggal2);

        ImageView img=(ImageView)vi.findViewById(R.id.img);

        RelativeLayout.LayoutParams layoutParams;

        HashMap<String, String> row = items.get(position);
        // Setting all values in listview
        idnews.setText(row.get("idnews"));
        // isicrop and tanggal each go into both layouts' views, so whichever layout is made
        // visible below already holds the text.
        isi.setText(toSpanned(row.get("isicrop")));
        tanggal.setText(row.get("tanggal"));
        isi2.setText(toSpanned(row.get("isicrop")));
        tanggal2.setText(row.get("tanggal"));
        judul.setText(row.get("judul"));

        // The showmore row centres the title in a fixed #f8981c colour instead of the theme
        // content colour; all other rows are left-aligned and bold.
        if (row.get("idnews").equals("showmore")){
            judul.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            judul.setTextColor(Color.parseColor("#f8981c"));
            judul.setTypeface(null,Typeface.NORMAL);

            layoutParams = (RelativeLayout.LayoutParams)judul.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            judul.setGravity(Gravity.TOP | Gravity.START);
            judul.setTextColor(ContextCompat.getColor(activity,R.color.warnatextkonten));
            judul.setTypeface(null,Typeface.BOLD);
            layoutParams = (RelativeLayout.LayoutParams)judul.getLayoutParams();

            // Passing 0 as the anchor removes any centring left by a recycled showmore row.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
        }
        judul.setLayoutParams(layoutParams);

        LinearLayout dengangambar = (LinearLayout) vi.findViewById(R.id.dengangambar);
        LinearLayout tanpagambar = (LinearLayout) vi.findViewById(R.id.tanpagambar);
        Boolean showgambar = false;
        // The tag is cleared first, so a download still running for this view's previous entry
        // finds a different tag and does not set its bitmap.
        img.setTag(null);
        // An empty img value means no picture. A missing key throws, so every map needs img, even
        // if it is empty. For example, img "a.jpg" is fetched from baseUrl + "/images/news/a.jpg".
        if (!row.get("img").equals("")){
            String imageUrl = setting.baseUrl+"/images/news/"+row.get("img");
            img.setTag(imageUrl);
            // Each getView call for a row with an image starts a new download, including when the
            // same row scrolls back into view.
            new NewsImageTask(img).execute(imageUrl);
            showgambar = true;
        }
        if (showgambar){
            dengangambar.setVisibility(View.VISIBLE);
            tanpagambar .setVisibility(View.GONE);
        }else{
            dengangambar.setVisibility(View.GONE);
            tanpagambar .setVisibility(View.VISIBLE);
        }

        return vi;
    }
    /**
     * Downloads one bitmap on a background thread and sets it on the given ImageView on the main
     * thread, unless the view has been reused for another row since.
     */
    private class NewsImageTask extends AsyncTask<String, Void, Bitmap> {

        ImageView image;
        String url;

        public NewsImageTask(ImageView image){
            this.image = image;
        }
        /**
         * Runs off the main thread and returns null when opening or decoding fails; the exception
         * is logged and not passed on.
         */
        protected Bitmap doInBackground(String... urls) {
            url = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread and sets the bitmap only if the view's tag still equals this
         * task's URL, so a row reused for another entry keeps its own image. A null result with a
         * matching URL clears the image.
         */
        protected void onPostExecute(Bitmap result) {
            if (url.equals(image.getTag())) image.setImageBitmap(result);
        }
    }
}
