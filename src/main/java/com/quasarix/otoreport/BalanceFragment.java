/*
 * Builds a balance tab: onCreate reads member details from SessionStore, and onViewCreated fills
 * the saldo, komisi and poin text views, then wires rows in fragment_tab4 to start activities.
 * Three rows start their activity with no extras. Four history rows load a fixed icon through
 * Glide at 500 by 200 pixels and start either HistoryTrxActivity or HistoryMutasiActivity, and the
 * three HistoryMutasiActivity rows differ only in their "jenis" extra. As in AgentInfoFragment,
 * memberData must be filled in onCreate before onViewCreated runs.
 */
package com.quasarix.otoreport;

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
import java.util.List;

public class BalanceFragment extends Fragment implements View.OnClickListener {
    private TextView balanceView ;
    private TextView commissionView ;
    private TextView pointView ;

    /**
     * Display width in pixels, halved in onCreate when hasLargeMemory returns false; for example
     * 720 becomes 360.
     */
    int screenWidth;
    SessionStore memberSession;
    /**
     * Member details from SessionStore.getUserDetails. onViewCreated calls toString on "saldo",
     * "komisi" and "poin", so any of those keys missing throws a NullPointerException while the
     * view is built.
     */
    HashMap memberData;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    private List<String> ntitle = new ArrayList<String>();
    private List<String> nrek = new ArrayList<String>();
    private List<String> nnama = new ArrayList<String>();

    /**
     * Stores mid under "home" for onCreate to read. A fragment built without these arguments has
     * null arguments, so onCreate throws.
     */
    public static BalanceFragment newInstance(int mid) {
        BalanceFragment fragment = new BalanceFragment();
        Bundle args = new Bundle();
        args.putInt("home", mid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only for a device not flagged low-RAM whose heap class is at least 128 MB. Below
     * KitKat, only the memory class is checked; for example a 128 MB class returns true there, and
     * a 64 MB class returns false.
     */
    boolean hasLargeMemory()
    {
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        Boolean islowram = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            islowram = actManager.isLowRamDevice();
        return (!islowram && actManager.getMemoryClass()>=128);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int main = getArguments().getInt("home");

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        // Devices without much memory get half the width
        if (!hasLargeMemory()) {
            screenWidth = screenWidth / 2;
        }
        // Read once before the view exists, so the balances shown are those held when the fragment
        // was created.
        memberSession = SessionStore.getInstance(getActivity());
        memberData = memberSession.getUserDetails();

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_tab4, container, false);

    }

    /**
     * Binds views from fragment_tab4 by id; an id missing from that layout makes findViewById
     * return null and the next call throw. The three balance values come from memberData as filled
     * in onCreate.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        setting acuan = new setting(getActivity());

        balanceView = (TextView) v.findViewById(R.id.infosaldo);
        commissionView = (TextView) v.findViewById(R.id.infokomisi);
        balanceView.setText(memberData.get("saldo").toString());
        commissionView.setText(memberData.get("komisi").toString());
        LinearLayout menutukarkomisi = (LinearLayout) v.findViewById(R.id.menutukarkomisi);
        menutukarkomisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout menutambahsaldo = (LinearLayout) v.findViewById(R.id.menutambahsaldo);
        menutambahsaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(intent);
            }
        });

        pointView = (TextView) v.findViewById(R.id.infopoin);
        pointView.setText(memberData.get("poin").toString());

        LinearLayout menutukarpoin = (LinearLayout) v.findViewById(R.id.menutukarpoin);
        menutukarpoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TukarPoinSaldoActivity.class);
                startActivity(intent);
            }
        });

        // Unlike the square 144-pixel icons in AgentInfoFragment, these history images are decoded
        // at 500 by 200 pixels.
        ImageView icon53240 = (ImageView) v.findViewById(R.id.icon53240);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconhistorytransaksi)
                .override(500, 200)
                .into(icon53240);

        LinearLayout menu53240 = (LinearLayout) v.findViewById(R.id.menu53240);
        menu53240.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HistoryTrxActivity.class);
                // The title is empty here and in the other history rows, so only the target class
                // and jenis tell these screens apart.
                intent.putExtra("title", "");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53241 = (ImageView) v.findViewById(R.id.icon53241);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconhistorytambahsaldo)
                .override(500, 200)
                .into(icon53241);

        LinearLayout menu53241 = (LinearLayout) v.findViewById(R.id.menu53241);
        menu53241.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HistoryMutasiActivity.class);
                intent.putExtra("title", "");
                // HistoryMutasiActivity is shared by three rows; jenis is "tambahsaldo" here,
                // "transfersaldo" and "tukarkomisi" in the next two.
                intent.putExtra("jenis", "tambahsaldo");
                startActivity(intent);
            }
        });

        ImageView icon53235 = (ImageView) v.findViewById(R.id.icon53235);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconhistorytransfersaldo)
                .override(500, 200)
                .into(icon53235);

        LinearLayout menu53235 = (LinearLayout) v.findViewById(R.id.menu53235);
        menu53235.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HistoryMutasiActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("jenis", "transfersaldo");
                startActivity(intent);
            }
        });

        ImageView icon53236 = (ImageView) v.findViewById(R.id.icon53236);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconhistorytukarkomisi)
                .override(500, 200)
                .into(icon53236);

        LinearLayout menu53236 = (LinearLayout) v.findViewById(R.id.menu53236);
        menu53236.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HistoryMutasiActivity.class);
                intent.putExtra("title", "");
                // Last history row; like the two before it, it differs from them only in its jenis
                // value.
                intent.putExtra("jenis", "tukarkomisi");
                startActivity(intent);
            }
        });





    }
}
