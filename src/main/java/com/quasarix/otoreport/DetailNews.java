/*
 * Fills the detail layout from a HashMap passed as the serializable "data" extra. The HTML body
 * becomes styled text through NewsAdapter.toSpanned. When the row names an image, Glide loads it
 * from the server's news image folder.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;

import java.util.HashMap;

/**
 * One news item, from the "data" map of a news row: title, date, the HTML body and, when the row
 * has one, its image.
 */
public class DetailNews extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailnews);
        // The extra is read as a HashMap with the keys judul, tanggal, isi and img, whose values
        // are strings.
        HashMap<String, String> news = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.judul)).setText(news.get("judul"));
        ((TextView) findViewById(R.id.tanggal)).setText(news.get("tanggal"));
        ((TextView) findViewById(R.id.isi)).setText(NewsAdapter.toSpanned(news.get("isi")));
        // An empty img name leaves the image view as the layout has it; any other name makes it
        // visible first.
        if (!news.get("img").equals("")) {
            ImageView img = (ImageView) findViewById(R.id.img);
            img.setVisibility(View.VISIBLE);
            // Building a setting refreshes the static baseUrl from preferences just before it is
            // read, so the path is baseUrl + "/images/news/" + the img value.
            Glide.with(this).load(new setting(this).baseUrl + "/images/news/" + news.get("img")).into(img);
        }
    }
}
