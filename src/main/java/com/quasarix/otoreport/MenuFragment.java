/*
 * Builds the balance and deposit menu screen from the stored user details and a fixed set of
 * tiles. onCreate works out a tile size from the display and takes a snapshot of the user details
 * from SessionStore. onCreateView inflates the layout, and onViewCreated shows the balance,
 * commission and point values and gives each tile its own click listener. That order matters:
 * onViewCreated reads the balances map that onCreate fills. Each listener only builds an Intent
 * with string extras and starts another activity, so no result comes back here.
 */
package com.quasarix.otoreport;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.SessionStore;
import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuFragment extends Fragment implements View.OnClickListener {
    public MenuFragment() {

    }
    /**
     * Stores home in the arguments Bundle under the key "home". The fragment must be created
     * through this factory, because onCreate calls getInt on getArguments without a null check.
     */
    public static MenuFragment newInstance(int home) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        fragment.setArguments(args);
        return fragment;
    }

    // Initializing variables
    int itemWidth;
    /**
     * Tile size in pixels, derived in onCreate from the display size and the memory check.
     */
    int itemHeight;



    ArrayList<Integer> imageNames = new ArrayList<Integer>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> flowmenus = new ArrayList<String>();
    SessionStore session;
    /**
     * Raw map taken from SessionStore.getUserDetails in onCreate. onViewCreated calls toString on
     * its "saldo", "komisi" and "poin" values, so all three keys must be present and non-null.
     */
    HashMap balances;
    /**
     * Returns true only when the system does not mark the device as low-RAM and getMemoryClass,
     * the per-app heap limit in MB, is at least 128. isLowRamDevice exists only from KitKat on, so
     * older devices skip that check and are judged by memory class alone. For example, a
     * pre-KitKat device with memory class 96 returns false. The fragment must be attached, since
     * this calls getActivity.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings({"deprecation", "ResponseBody"})
    boolean isHighMemoryDevice() {
        ActivityManager activityManager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        Boolean lowram = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            lowram = activityManager.isLowRamDevice();
        }
        return !lowram && activityManager.getMemoryClass() >= 128;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int home = getArguments().getInt("home");
        // Starts from the full display size and halves the width when the device fails
        // isHighMemoryDevice. The height is then always set to half the width, replacing the
        // display height. A 1080-pixel-wide screen gives 1080 by 540 on a high-memory device and
        // 540 by 270 otherwise.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        itemWidth = size.x;
        itemHeight = size.y;
        if (!isHighMemoryDevice()){
            itemWidth = itemWidth / 2;
        }
        itemHeight = itemWidth / 2;
        // Reads the user details once, when the fragment is created. The labels show this
        // snapshot, so a balance changed elsewhere appears only after onCreate runs again.
        session = SessionStore.getInstance(this.getActivity());
        balances = session.getUserDetails();


    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the fragment manager to add the returned
        // view to container; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_tab2, container, false);
    }
    private TextView saldoView;
    private TextView komisiView;
    private TextView poinView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setting settings = new setting(getActivity());
        saldoView = (TextView) view.findViewById(R.id.infosaldo);
        komisiView = (TextView) view.findViewById(R.id.infokomisi);

        // toString throws if the session map lacks the key, so this line, like the commission and
        // point labels, depends on SessionStore having stored every value.
        saldoView.setText(balances.get("saldo").toString());
        komisiView.setText(balances.get("komisi").toString());

        // The commission-exchange tile opens TukarKomisiActivity with no extras.
        LinearLayout manual = (LinearLayout) view.findViewById(R.id.menutukarkomisi);
        manual.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {

                    Intent intent = new Intent(MenuFragment.this.getActivity(), TukarKomisiActivity.class);
                    MenuFragment.this.startActivity(intent);
                }
        });
        // Opens TiketDepositActivity with no extras. The bank-deposit tile further down opens the
        // same activity but also passes title and an empty jenis.
        LinearLayout tambahsaldo = (LinearLayout) view.findViewById(R.id.menutambahsaldo);
        tambahsaldo.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MenuFragment.this.getActivity(), TiketDepositActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });



        poinView = (TextView) view.findViewById(R.id.infopoin);

        poinView.setText(balances.get("poin").toString());

        // The point-exchange tile opens TukarPoinSaldoActivity with no extras.
        LinearLayout menutukarpoin = (LinearLayout) view.findViewById(R.id.menutukarpoin);
        menutukarpoin.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MenuFragment.this.getActivity(), TukarPoinSaldoActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
////////////////////////////////////////////////////////////////////////// DEPOSIT via bank
        ImageView icon93782 = (ImageView) view.findViewById(R.id.icon93782);
        // override makes Glide load each icon at a fixed 144 by 144 pixels instead of waiting for
        // the ImageView to be measured. Every tile below repeats this pattern.
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1587491694).override(144, 144).into(icon93782);
        LinearLayout menu93782 = (LinearLayout) view.findViewById(R.id.menu93782);
        menu93782.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MenuFragment.this.getActivity(), TiketDepositActivity.class);
                intent.putExtra("title","Deposit Bank");
                intent.putExtra("jenis","");
                MenuFragment.this.startActivity(intent);


            }
        });
////////////////////////////////////////////////////////////////////////// DEPOSIT Alfamart
        ImageView icon93774 = (ImageView) view.findViewById(R.id.icon93774);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1587489747).override(144, 144).into(icon93774);

        LinearLayout menu93774 = (LinearLayout) view.findViewById(R.id.menu93774);
        menu93774.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // The three store tiles all open PilihProdukActivity and differ only in jenis,
                // title and descnotujuan. styleinput, flowmenu and subkategori are fixed at "1",
                // "2" and "0", and tujuan is empty, so a new tile of this kind needs the same
                // seven extras.
                Intent intent = new Intent(MenuFragment.this.getActivity(), PilihProdukActivity.class);
                intent.putExtra("jenis","ALFAMART");
                intent.putExtra("title","Deposit Alfamart");
                intent.putExtra("descnotujuan","Nomor Tujuan Deposit:");
                intent.putExtra("styleinput","1");
                intent.putExtra("flowmenu","2");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                MenuFragment.this.startActivity(intent);


            }
        });
////////////////////////////////////////////////////////////////////////// DEPOSIT INDOMART
        ImageView icon93775 = (ImageView) view.findViewById(R.id.icon93775);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1587490176).override(144, 144).into(icon93775);

        LinearLayout menu93775 = (LinearLayout) view.findViewById(R.id.menu93775);
        menu93775.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), PilihProdukActivity.class);
                intent.putExtra("jenis","INDOMART");
                intent.putExtra("title","Deposit Indomart");
                intent.putExtra("descnotujuan","Nomor Tujuan Deposit:");
                intent.putExtra("styleinput","1");
                intent.putExtra("flowmenu","2");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                MenuFragment.this.startActivity(intent);
            }
        });
////////////////////////////////////////////////////////////////////////// CLAIM DEPOSIT ALFAMART INDOMART
        ImageView icon93777 = (ImageView) view.findViewById(R.id.icon93777);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1587490546).override(144, 144).into(icon93777);

        LinearLayout menu93777 = (LinearLayout) view.findViewById(R.id.menu93777);
        menu93777.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), PilihProdukActivity.class);
                intent.putExtra("jenis","CLAIMDEP");
                intent.putExtra("title","Claim Saldo ALFA/INDO");
                // Here descnotujuan asks for a transaction ID or receipt reference rather than a
                // destination number, because this tile claims a deposit made at a store instead
                // of starting one.
                intent.putExtra("descnotujuan","Nomor ID Transaksi atau Nomor Ref Struk:");
                intent.putExtra("styleinput","1");
                intent.putExtra("flowmenu","2");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                MenuFragment.this.startActivity(intent);


            }
        });
////////////////////////////////////////////////////////////////////////// Deposit Ewallet
        ImageView icon95511 = (ImageView) view.findViewById(R.id.icon95511);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1588252700).override(144, 144).into(icon95511);

        LinearLayout menu95511 = (LinearLayout) view.findViewById(R.id.menu95511);
        menu95511.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Both e-wallet tiles open HistoryInboxActivity and put their whole instruction
                // text, including the keyword the user must type, into the title extra; jenis
                // stays empty.
                Intent intent = new Intent(MenuFragment.this.getActivity(), HistoryInboxActivity.class);
                intent.putExtra("title","Deposit Ewallet (OVO-GOPAY-DANA-LINKAJA) Khusu Member Terverifikasi. Ketik DOMPET kemudian Kirim");
                intent.putExtra("jenis","");
                MenuFragment.this.startActivity(intent);
            }
        });
////////////////////////////////////////////////////////////////////////// Konfirmasi Ewallet

        ImageView icon95512 = (ImageView) view.findViewById(R.id.icon95512);
        Glide.with(getActivity()).load(R.mipmap.atlantispaymenticonmainmenu1588257054).override(144, 144).into(icon95512);

        LinearLayout menu95512 = (LinearLayout) view.findViewById(R.id.menu95512);
        menu95512.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MenuFragment.this.getActivity(), HistoryInboxActivity.class);
                intent.putExtra("title","Konfirmasi Deposit Ewallet 08.00-21.00 WIB Khusus Member Terverifikasi. Ketik KONFIR kemudian Kirim");
                intent.putExtra("jenis","");
                MenuFragment.this.startActivity(intent);


            }
        });

    }
    /**
     * Required by View.OnClickListener but empty. The fragment is never registered as a listener
     * itself, because each tile has its own anonymous listener.
     */
    @Override
    public void onClick(View view) {
    }

}
