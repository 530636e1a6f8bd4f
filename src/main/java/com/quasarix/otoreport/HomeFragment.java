/*
 * Builds the home screen of the app. It shows the member's balance, commission and points from the
 * stored session details, and a grid of product tiles that each open the same purchase screen with
 * a fixed set of extras. It also shows a scrolling news line with placeholders filled in, and an
 * image carousel filled from a background request. The lifecycle fixes the order: onCreate sizes
 * the slider and reads the user details, onViewCreated binds views and starts the slider task, and
 * onResume refreshes the figures each time the screen returns. Three parallel lists of slide
 * images, types and links are shared by the task, the carousel's image listener and its click
 * handler, all indexed by the same position.
 */
package com.quasarix.otoreport;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.SessionStore;
import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment expects to be created through newInstance, because onCreate reads its arguments.
 * Every tile and shortcut gets its own anonymous click listener in onViewCreated.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


    /**
     * Bound in onViewCreated and written again in onResume; the fragment lifecycle runs
     * onViewCreated before onResume, so these are non-null by the time onResume uses them.
     */
    private TextView balanceView, commissionView, pointsView, flashNewsView;
    /**
     * Looked up from the activity's view tree only after a successful slider response, so it stays
     * null until then and is re-fetched on every successful load.
     */
    CarouselView carousel;
    /**
     * Parallel to sliderTypes and sliderLinks: entry i in each of the three lists describes the
     * same slide, and onPostExecute replaces all three together so their sizes stay equal.
     */
    ArrayList sliderImages = new ArrayList();
    /**
     * screenWidth is the display width in pixels, halved on devices judged low on memory;
     * sliderHeight is always half of screenWidth. For example, 1080 gives slides decoded at 1080
     * by 540, or 540 by 270 on a low-memory device. sliderCount holds the count the server
     * reported.
     */
    int screenWidth, sliderHeight, sliderCount;
    ArrayList sliderTypes = new ArrayList();
    ArrayList sliderLinks = new ArrayList();
    /**
     * userData is the member's stored details as a map. Its values for "saldo", "komisi", "poin"
     * and "idmem" are read with toString() without a null check, so these keys must be present or
     * a NullPointerException follows.
     */
    SessionStore session;
    setting settings;
    HashMap userData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_tab1, container, false);
    }

    /**
     * Stores the int under "home" in the arguments bundle; arguments survive recreation of the
     * fragment, so onCreate can read the value back after a configuration change.
     */
    public static HomeFragment newInstance(int home){
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("home", home);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not built through newInstance, and this
        // call would then throw.
        int home = getArguments().getInt("home");
        // getSize reports the usable app window size in pixels, which can be smaller than the
        // physical screen when system bars take space.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // Halving happens before sliderHeight is derived, so on weaker devices both slide
        // dimensions shrink and each decoded slide needs about a quarter of the pixels.
        if(!hasEnoughMemory()){
         screenWidth = screenWidth/2;
        }
        sliderHeight = screenWidth /2;
        // Read here so that onViewCreated, which runs next, can fill the balance and commission
        // fields at once.
        session = SessionStore.getInstance(getActivity());
        userData = session.getUserDetails();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloaded on every resume, so figures changed in the stored session while this screen was
        // in the background show when it returns.
        session = SessionStore.getInstance(getActivity());
        userData = session.getUserDetails();
        // News text is only shown when the session has it. Each replace swaps every occurrence of
        // its token, and [nama] is filled only when a name is stored. For example, "Hi [nama],
        // saldo [saldo]" with name "A" and saldo "50.000" becomes "Hi A, saldo 50.000"; with no
        // name stored, "[nama]" stays in the text as is.
        if(userData.get("flashnews") != null){
            String flashnews = userData.get("flashnews").toString().replace("[idmember]", userData.get("idmem").toString()).replace("[saldo]", userData.get("saldo").toString()).replace("[komisi]", userData.get("komisi").toString()).replace("[poin]", userData.get("poin").toString());
            if(userData.get("nama") != null) {
             flashnews = flashnews.replace("[nama]", userData.get("nama").toString());
            }
            // setSelected(true) is needed because a TextView ellipsized as a marquee only scrolls
            // while it is selected or focused.
            flashNewsView.setText(flashnews);
            flashNewsView.setSelected(true);
        }
        // These three writes run on every resume, even when no news is stored.
        balanceView.setText(userData.get("saldo").toString());
        commissionView.setText(userData.get("komisi").toString());
        pointsView.setText(userData.get("poin").toString());
    }

@Override
    public void onViewCreated(View root,  Bundle savedInstanceState){
        // Created before any view lookups; it only needs the hosting activity.
        settings = new setting(getActivity());
        balanceView = (TextView) root.findViewById(R.id.infosaldo);
        commissionView = (TextView) root.findViewById(R.id.infokomisi);
        // Uses the details read in onCreate; onResume overwrites these moments later with freshly
        // read values.
        balanceView.setText(userData.get("saldo").toString());
        commissionView.setText(userData.get("komisi").toString());
        // The three account shortcuts start their screens with no extras, unlike the product tiles
        // below.
        LinearLayout menuKomisi = (LinearLayout)root.findViewById(R.id.menutukarkomisi);
        menuKomisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout menuIsiSaldo = (LinearLayout)root.findViewById(R.id.menutambahsaldo);
        menuIsiSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(intent);
            }
        });
        pointsView = (TextView) root.findViewById(R.id.infopoin);
        pointsView.setText(userData.get("poin").toString());
        LinearLayout menuPoin = (LinearLayout)root.findViewById(R.id.menutukarpoin);
        menuPoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TukarPoinSaldoActivity.class);
                startActivity(intent);
            }
        });
        // override(144, 144) makes Glide decode each tile icon at 144 by 144 pixels, whatever size
        // the source image has, which keeps memory per icon fixed.
        ImageView imgmenu53211 = (ImageView) root.findViewById(R.id.icon53211);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572004619).override(144, 144).into(imgmenu53211);
        // Each product tile starts IsiPulsaActivity with the same seven extras. Only "jenis",
        // "title", "descnotujuan" and, for a few tiles, "styleinput" differ; "flowmenu" is "1",
        // "subkategori" is "0" and "tujuan" is empty for every tile in this fragment.
        LinearLayout menuPulsareguler = (LinearLayout)root.findViewById(R.id.menu53211);
        menuPulsareguler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "PULSA");
                intent.putExtra("title", "Pulsa Reguler");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        // Same pattern as the tile above; only the product code and title change.
        ImageView imgmenu53263 = (ImageView) root.findViewById(R.id.icon53263);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572004635).override(144, 144).into(imgmenu53263);
        LinearLayout menuPulsatrf = (LinearLayout)root.findViewById(R.id.menu53263);
        menuPulsatrf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "PLSTRF");
                intent.putExtra("title", "Pulsa Transfer");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53264 = (ImageView) root.findViewById(R.id.icon53264);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572004649).override(144, 144).into(imgmenu53264);
        LinearLayout menuPulsapromo = (LinearLayout)root.findViewById(R.id.menu53264);
        menuPulsapromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "PLSPROMO");
                intent.putExtra("title", "Pulsa Promo");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        // Same extras pattern, with its own product code.
        ImageView imgmenu53212 = (ImageView) root.findViewById(R.id.icon53212);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572004242).override(144, 144).into(imgmenu53212);
        LinearLayout menuPaketdata = (LinearLayout)root.findViewById(R.id.menu53212);
        menuPaketdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "INTERNET");
                intent.putExtra("title", "Paket Data");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53266 = (ImageView) root.findViewById(R.id.icon53266);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572004257).override(144, 144).into(imgmenu53266);
        LinearLayout menuPaketdatapromo = (LinearLayout)root.findViewById(R.id.menu53266);
        menuPaketdatapromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "INTPRO");
                intent.putExtra("title", "Paket Data Promo");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        // The title string here contains the HTML entity text verbatim; putExtra passes it on
        // unchanged.
        ImageView imgmenu53213 = (ImageView) root.findViewById(R.id.icon53213);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572003526).override(144, 144).into(imgmenu53213);
        LinearLayout menuTelponsms = (LinearLayout)root.findViewById(R.id.menu53213);
        menuTelponsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "TELPSMS");
                intent.putExtra("title", "Telpon &amp; SMS");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53268 = (ImageView) root.findViewById(R.id.icon53268);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572003979).override(144, 144).into(imgmenu53268);
        LinearLayout menuVoucherdata = (LinearLayout)root.findViewById(R.id.menu53268);
        menuVoucherdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "VOUCHERDATA");
                intent.putExtra("title", "Voucher Data");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53269 = (ImageView) root.findViewById(R.id.icon53269);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572003093).override(144, 144).into(imgmenu53269);
        LinearLayout menuVoucherWifi = (LinearLayout)root.findViewById(R.id.menu53269);
        menuVoucherWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "WIFIID");
                intent.putExtra("title", "Voucher WIFI-ID");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53270 = (ImageView) root.findViewById(R.id.icon53270);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572003854).override(144, 144).into(imgmenu53270);
        // This tile asks for a game ID instead of a phone number, so its "descnotujuan" prompt
        // differs while its other extras follow the common pattern.
        LinearLayout menuVouchergame = (LinearLayout)root.findViewById(R.id.menu53270);
        menuVouchergame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "GAME");
                intent.putExtra("title", "Voucher Game");
                intent.putExtra("descnotujuan", "ID Game Online:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53337 = (ImageView) root.findViewById(R.id.icon53337);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572007947).override(144, 144).into(imgmenu53337);
        // Its prompt accepts either a number or an ID.
        LinearLayout menuVoucheremoney = (LinearLayout)root.findViewById(R.id.menu53337);
        menuVoucheremoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "EMONEY");
                intent.putExtra("title", "E-Money");
                intent.putExtra("descnotujuan", "Nomor/ID tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53331 = (ImageView) root.findViewById(R.id.icon53331);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572006718).override(144, 144).into(imgmenu53331);
        // Prompt asks for a number or customer ID.
        LinearLayout menuVouchertv = (LinearLayout)root.findViewById(R.id.menu53331);
        menuVouchertv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "VCRTV");
                intent.putExtra("title", "Voucher TV");
                intent.putExtra("descnotujuan", "Nomor Tujuan/ID Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53215 = (ImageView) root.findViewById(R.id.icon53215);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572003730).override(144, 144).into(imgmenu53215);
        // Prompt asks for a meter or customer ID instead of a phone number.
        LinearLayout menuToken = (LinearLayout)root.findViewById(R.id.menu53215);
        menuToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "TOKENPLN");
                intent.putExtra("title", "Token PLN");
                intent.putExtra("descnotujuan", "ID/No Meter Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53214 = (ImageView) root.findViewById(R.id.icon53214);
        // This tile and the next few load icons from named mipmap resources; the 144-pixel decode
        // size is the same.
        Glide.with(getActivity()).load(R.mipmap.icontagihanpln).override(144, 144).into(imgmenu53214);
        LinearLayout menuPln = (LinearLayout)root.findViewById(R.id.menu53214);
        menuPln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "PLNPASCA");
                intent.putExtra("title", "Tagihan PLN");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53216 = (ImageView) root.findViewById(R.id.icon53216);
        Glide.with(getActivity()).load(R.mipmap.icontelkom).override(144, 144).into(imgmenu53216);
        LinearLayout menuTelkom = (LinearLayout)root.findViewById(R.id.menu53216);
        menuTelkom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "TELKOM");
                intent.putExtra("title", "Telkom");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53217 = (ImageView) root.findViewById(R.id.icon53217);
        Glide.with(getActivity()).load(R.mipmap.iconpdam).override(144, 144).into(imgmenu53217);
        LinearLayout menuPdam = (LinearLayout)root.findViewById(R.id.menu53217);
        // One of only three tiles, with the multi-finance and postpaid TV tiles, that pass
        // "styleinput" as "1"; every other tile passes "0".
        menuPdam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "PDAM");
                intent.putExtra("title", "PDAM");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "1");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53218 = (ImageView) root.findViewById(R.id.icon53218);
        Glide.with(getActivity()).load(R.mipmap.iconbpjs).override(144, 144).into(imgmenu53218);
        LinearLayout menuBpjs = (LinearLayout)root.findViewById(R.id.menu53218);
        menuBpjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "BPJS");
                intent.putExtra("title", "BPJS");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53329 = (ImageView) root.findViewById(R.id.icon53329);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572006038).override(144, 144).into(imgmenu53329);
        LinearLayout menuMulti = (LinearLayout)root.findViewById(R.id.menu53329);
        // Also passes "styleinput" "1", like the PDAM and postpaid TV tiles.
        menuMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "FINANCE");
                intent.putExtra("title", "Multi Finance");
                intent.putExtra("descnotujuan", "Nomor Tujuan/ID Pelanggan:");
                intent.putExtra("styleinput", "1");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53328 = (ImageView) root.findViewById(R.id.icon53328);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572001243).override(144, 144).into(imgmenu53328);
        LinearLayout menuTelpon = (LinearLayout)root.findViewById(R.id.menu53328);
        menuTelpon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "TELCO");
                intent.putExtra("title", "Tagihan Telpon");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53330 = (ImageView) root.findViewById(R.id.icon53330);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572006618).override(144, 144).into(imgmenu53330);
        LinearLayout menuTvpasca = (LinearLayout)root.findViewById(R.id.menu53330);
        // The third and last tile with "styleinput" "1".
        menuTvpasca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "TVPASCA");
                intent.putExtra("title", "TV Pascabayar");
                intent.putExtra("descnotujuan", "Nomor Tujuan/ID Pelanggan:");
                intent.putExtra("styleinput", "1");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53332 = (ImageView) root.findViewById(R.id.icon53332);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572007177).override(144, 144).into(imgmenu53332);
        LinearLayout menuGas = (LinearLayout)root.findViewById(R.id.menu53332);
        menuGas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "GAS");
                intent.putExtra("title", "Gas Negara (PGN)");
                intent.putExtra("descnotujuan", "Nomor/ID Pelanggan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53221 = (ImageView) root.findViewById(R.id.icon53221);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572008182).override(144, 144).into(imgmenu53221);
        LinearLayout menuGojek = (LinearLayout)root.findViewById(R.id.menu53221);
        // The tiles from here down to the money-transfer tile differ only in product code and
        // title.
        menuGojek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "GOJEK");
                intent.putExtra("title", "GO-JEK");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53222 = (ImageView) root.findViewById(R.id.icon53222);
        Glide.with(getActivity()).load(R.mipmap.icongrab).override(144, 144).into(imgmenu53222);
        LinearLayout menuGrab = (LinearLayout)root.findViewById(R.id.menu53222);
        menuGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "GRAB");
                intent.putExtra("title", "GRAB");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53342 = (ImageView) root.findViewById(R.id.icon53342);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572008321).override(144, 144).into(imgmenu53342);
        LinearLayout menuOvo = (LinearLayout)root.findViewById(R.id.menu53342);
        menuOvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "OVO");
                intent.putExtra("title", "OVO");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53344 = (ImageView) root.findViewById(R.id.icon53344);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572008443).override(144, 144).into(imgmenu53344);
        LinearLayout menuDana = (LinearLayout)root.findViewById(R.id.menu53344);
        menuDana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "DANA");
                intent.putExtra("title", "DANA");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53345 = (ImageView) root.findViewById(R.id.icon53345);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572008813).override(144, 144).into(imgmenu53345);
        LinearLayout menuLinkAja = (LinearLayout)root.findViewById(R.id.menu53345);
        menuLinkAja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "LINKAJA");
                intent.putExtra("title", "LINKAJA");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53346 = (ImageView) root.findViewById(R.id.icon53346);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572008860).override(144, 144).into(imgmenu53346);
        LinearLayout menuShopee = (LinearLayout)root.findViewById(R.id.menu53346);
        menuShopee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "SHOPEE");
                intent.putExtra("title", "SHOPEE");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu53347 = (ImageView) root.findViewById(R.id.icon53347);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572009034).override(144, 144).into(imgmenu53347);
        LinearLayout menuTix = (LinearLayout)root.findViewById(R.id.menu53347);
        menuTix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "TIX");
                intent.putExtra("title", "TIX.ID");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });
        ImageView imgmenu54196 = (ImageView) root.findViewById(R.id.icon54196);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1572361015).override(144, 144).into(imgmenu54196);
        LinearLayout menuKirimUang = (LinearLayout)root.findViewById(R.id.menu54196);
        // This tile's prompt is a full instruction sentence, not a short field label, and it is
        // passed in the same "descnotujuan" extra.
        menuKirimUang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IsiPulsaActivity.class);
                intent.putExtra("jenis", "BANK");
                intent.putExtra("title", "Kirim Uang");
                intent.putExtra("descnotujuan", "Sebelum kirim pastikan nomor rekening tujuan sudah benar. Disarankan gunakan produk CEK REKENING sebelum transaksi:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                startActivity(intent);
            }
        });

        // execute() runs onPreExecute synchronously on this thread before returning, so the
        // session is read there first; the carousel only fills later, when onPostExecute runs on
        // the main thread.
        new SliderLoadTask().execute();
        flashNewsView = (TextView) root.findViewById(R.id.flashnews1);
        // The session is read again here, so the news text uses the details current at this
        // moment, not those read in onCreate.
        session = SessionStore.getInstance(getActivity());
        userData = session.getUserDetails();
        // Same placeholder substitution as in onResume; it is done here too so the news shows as
        // soon as the view is built.
        if(userData.get("flashnews") != null) {
            String flashnews = userData.get("flashnews").toString().replace("[idmember]", userData.get("idmem").toString()).replace("[saldo]", userData.get("saldo").toString()).replace("[komisi]", userData.get("komisi").toString()).replace("[poin]", userData.get("poin").toString());
            if (userData.get("nama") != null) {
                flashnews = flashnews.replace("[nama]", userData.get("nama").toString());
            }
            flashNewsView.setText(flashnews);
            flashNewsView.setSelected(true);
        }
    }

    @Override
    public void onClick(View view){
    }

    /**
     * Returns true only when the system does not flag the device as low-RAM and the per-app heap
     * class is at least 128 MB. Before API 19 the low-RAM flag cannot be queried and stays false,
     * so the heap class alone decides. For example, a heap class of 96 gives false, and onCreate
     * then halves the slider width.
     */
    boolean hasEnoughMemory()
    {
        boolean isLowRamDevice = false;
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isLowRamDevice = activityManager.isLowRamDevice();
        }
        int memoryClass = activityManager.getMemoryClass();
        if(!isLowRamDevice && memoryClass >= 128){
         return true;
        }
        return false;
    }
    /**
     * Loads the slider data off the main thread. onPreExecute captures the member id on the main
     * thread, doInBackground gathers cell data and sends the request, and onPostExecute, back on
     * the main thread, interprets the response and updates the carousel or shows a dialog.
     */
    private class SliderLoadTask extends AsyncTask<String, String, JSONObject> {
        /**
         * Used only to decrypt dialog title, message and button texts in onPostExecute.
         */
        CryptoHelper helper = new CryptoHelper();
        String idMember;
        /**
         * Kept as a field between parsing steps; it is replaced on each successful response.
         */
        JSONArray sliderArray;

        @Override
        protected JSONObject doInBackground(String... args) {
            ApiClient apiClient = new ApiClient(getActivity());
            SharedPreferences gcmPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Null when no registration id has been saved; the null is passed to the request as
            // is.
            String deviceRegistrationID = gcmPreferences.getString("regID", null);
            String mnc = "";
            String mcc = "";
            int lac = 0;
            int cellid = 0;
            boolean hasCallPermission = true;
            // All three permissions must be granted; missing any one of them skips the cell lookup
            // entirely.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                hasCallPermission = false;
            }
            if(hasCallPermission){
                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // Only GSM phones are queried, because the cast to GsmCellLocation below is valid
                // only for that phone type.
                if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM){
                    String networkOperator = telephonyManager.getNetworkOperator();
                    // The operator string is empty when the device is not registered on a network,
                    // and then no location is read.
                    if (networkOperator != null && !networkOperator.equals("")) {
                        GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                        if(location != null) {
                            cellid = location.getCid();
                            // Only the low 16 bits of the LAC are kept. An unknown LAC, reported
                            // as -1, is sent as 65535, while an unknown cell id stays -1.
                            lac = location.getLac() & 0xffff;
                            // The first three digits are the MCC and the rest, two or three
                            // digits, the MNC; "12345" gives mcc "123" and mnc "45". A string
                            // shorter than three characters leaves both empty.
                            if(networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String cellidTxt = Integer.toString(cellid);
            String lacTxt = Integer.toString(lac);
            // Parameters in order: member id, registration id, the fixed string "sldr", four empty
            // strings, then cell id, LAC, MCC and MNC as text.
            JSONObject json = apiClient.sendRequest(idMember, deviceRegistrationID, "sldr", "", "", "", "", cellidTxt, lacTxt, mcc, mnc);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if(result != null){
                    // The slider branch needs "0001" present and "0102" absent, and the value
                    // under "0101" must pass the client's response check before anything else is
                    // read.
                    if (!result.isNull("0001") && result.isNull("0102")) {
                        String imeiAes = result.getString("0101");
                        ApiClient apiClient = new ApiClient(getActivity());
                        if (apiClient.isValidResponse(imeiAes)) {
                            int sliderImageCount = result.getInt("1001");
                            // A count of zero or less leaves the previous slide lists and carousel
                            // untouched.
                            if (sliderImageCount > 0) {
                                sliderCount = result.getInt("1001");
                                // New lists replace the old ones, so slides from an earlier load
                                // do not linger when the server sends fewer.
                                sliderImages = new ArrayList();
                                sliderTypes = new ArrayList();
                                sliderLinks = new ArrayList();
                                sliderArray = result.getJSONArray("0101");
                                if (sliderArray.length() > 0) {
                                    for (int i = 0; i < sliderArray.length(); i++) {
                                        JSONObject jsonObject = sliderArray.getJSONObject(i);
                                        // A slide missing any of the three keys makes getString
                                        // throw. The catch below then leaves the lists partly
                                        // filled and the carousel not set up for this load.
                                        sliderImages.add(jsonObject.getString("gambar"));
                                        sliderTypes.add(jsonObject.getString("jenis"));
                                        sliderLinks.add(jsonObject.getString("linkweb"));
                                    }
                                }
                                // Looked up through the activity, not the fragment's own view. If
                                // the activity has no such view, the lookup returns null and the
                                // slides are stored but not shown.
                                carousel = (CarouselView) getActivity().findViewById(R.id.carouselView1);
                                if(carousel != null){
                                    carousel.setImageListener(imageListener);
                                    // The page count comes from the parsed list size, not from the
                                    // "1001" count, so it always matches the lists the image
                                    // listener reads.
                                    carousel.setPageCount(sliderImages.size());
                                    carousel.setImageClickListener(new ImageClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            // type "1": no action, "2": open link externally, "3": open link in the in-app web view
                                            if (!sliderTypes.get(position).toString().equals("1")) {
                                                Intent intent;
                                                // Type "2" hands the link to whatever app the system
                                                // resolves for the URI.
                                                if (sliderTypes.get(position).toString().equals("2")) {
                                                    String weblink = sliderLinks.get(position).toString();
                                                    intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse(weblink));
                                                }
                                                else if (sliderTypes.get(position).toString().equals("3")) {
                                                    // Type "3" passes the link under "target" to the
                                                    // in-app web screen.
                                                    intent = new Intent(getActivity(), WebViewActivity.class);
                                                    intent.putExtra("target", sliderLinks.get(position).toString());
                                                } else {
                                                    // Any other type value does nothing; without this
                                                    // return, intent would be unassigned at the
                                                    // startActivity call.
                                                    return;
                                                }
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else if(!result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                        String title = new String(helper.decrypt(result.getString("0101"), ""));
                        String msg = new String(helper.decrypt(result.getString("0102"), ""));
                        String buttonTxt = new String(helper.decrypt(result.getString("0103"), ""));
                        new AlertDialog.Builder(getActivity())
                                .setTitle(title)
                                .setMessage(msg)
                                .setPositiveButton(buttonTxt, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        final String packageName = getActivity().getPackageName();
                                        try {
                                            // The market: scheme is tried first; when no app can
                                            // handle it, the ActivityNotFoundException is caught
                                            // and the same listing opens as an https page instead.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                        }
                                    }
                                }).show();
                    }else if (!result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
                        if(result.getString("0001").equals("04")) {
                            String title = new String(helper.decrypt(result.getString("0101"), ""));
                            String msg = new String(helper.decrypt(result.getString("0102"), ""));
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            // The "logout" extra set to true is passed to
                                            // MainActivity when the user dismisses the dialog.
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            intent.putExtra("logout", true);
                                            startActivity(intent);
                                        }
                                    }).show();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            session = SessionStore.getInstance(getActivity());

            userData = session.getUserDetails();
            idMember = userData.get("idmem").toString();
            String kunci = userData.get("kunci").toString();
			
        }
    }

    /**
     * Called by the carousel for each page it shows, reading sliderImages at that position. The
     * URL is setting.baseUrl plus "images/slider/" plus the stored file name, so a name "a.jpg"
     * loads baseUrl + "images/slider/a.jpg". FIT_XY stretches the image to the view bounds without
     * keeping its aspect ratio, and override decodes it at screenWidth by sliderHeight.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            String linkGambar = setting.baseUrl + "images/slider/" + sliderImages.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity())
                    .load(linkGambar)
                    .apply(new RequestOptions()
                                .override(screenWidth, sliderHeight)
                    ).into(imageView);
        }
    };
}
