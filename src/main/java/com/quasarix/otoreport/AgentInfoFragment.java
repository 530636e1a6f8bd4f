/*
 * Builds an account tab that reads the member's details from SessionStore once in onCreate, shows
 * them in onViewCreated, and wires each menu row of the inflated layout to start an activity. Most
 * grid rows load a fixed icon through Glide at 144 by 144 pixels and start their target with
 * "title" and "jenis" extras. The chat row re-reads the session before opening a chat screen. The
 * settings row may first go through showPasswordDialog, which checks typed text against the
 * "setpassword" preference and either opens SettingsActivity or restarts MainActivity with a
 * "keluar" extra. Because memberData is filled in onCreate, onViewCreated depends on that call
 * order.
 */
package com.quasarix.otoreport;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.SessionStore;
import com.quasarix.otoreport.library.setting;
import com.otoreport.atlantispayment.R;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentInfoFragment extends Fragment implements View.OnClickListener {
    private TextView agentCodeView ;
    private TextView nameView ;
    private TextView balanceView ;
    private TextView commissionView ;
    private TextView pointView ;

    /**
     * Display width in pixels, taken from the default display in onCreate and halved when
     * hasLargeMemory returns false; for example 1080 becomes 540 on a low-memory device.
     */
    int screenWidth;
    SessionStore memberSession;
    /**
     * Raw map of member details from SessionStore.getUserDetails. onViewCreated calls toString on
     * the values for "idmem", "nama", "saldo", "komisi" and "poin", so any of those keys missing
     * from the map throws a NullPointerException while the view is built.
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
     * Stores mid under the "home" argument key, which onCreate reads back with getInt. A fragment
     * created without these arguments has null from getArguments, and onCreate throws on the
     * getInt call.
     */
    public static AgentInfoFragment newInstance(int mid) {
        AgentInfoFragment fragment = new AgentInfoFragment();
        Bundle args = new Bundle();
        args.putInt("home", mid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when the device is not flagged as low-RAM and the per-app heap class is at
     * least 128 MB. Before KitKat, isLowRamDevice is not available, so islowram stays false and
     * the memory class alone decides. For example, a 96 MB class returns false on any version, and
     * a 256 MB class on a low-RAM device also returns false.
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

        // getSize fills the point with the display size in pixels, and only the x value is kept.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        // Devices without much memory get half the width
        if (!hasLargeMemory()) {
            screenWidth = screenWidth / 2;
        }
        // The session is read once here, before onCreateView and onViewCreated run, so the text
        // views show the values held when the fragment was created.
        memberSession = SessionStore.getInstance(getActivity());
        memberData = memberSession.getUserDetails();

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        return inflater.inflate(
                R.layout.fragment_tab3, container, false);
    }

    /**
     * Shows a prompt for the app-lock password that cannot be dismissed by back or outside
     * touches. The R.string.masuk button compares the field with the "setpassword" preference: a
     * match opens SettingsActivity, and anything else opens an error dialog. Cancel in either
     * dialog restarts MainActivity as a fresh task, while the R.string.ulangi button in the error
     * dialog calls this method again, so each failed attempt builds a new prompt.
     */
    public void showPasswordDialog(){
        LayoutInflater li = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the dialog, not a view group, hosts this layout.
        final View promptsView = li.inflate(R.layout.applockpassword, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set applockpassword.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        final EditText passwordField = (EditText) promptsView
                .findViewById(R.id.password);

        // setCancelable(false) keeps back presses and outside touches from closing the prompt, so
        // the user has to pick one of the two buttons.
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton(getActivity().getString(R.string.masuk),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        String password = passwordField.getText().toString();
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String tmppassword = sharedPref.getString("setpassword", null);
                        // A null or empty stored value fails this test even when the typed text is
                        // also empty, so an unset password never opens settings from this dialog.
                        if(tmppassword!=null&&!tmppassword.equals("")&&(password.equals(tmppassword))) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(),SettingsActivity.class);
                            startActivity(intent);
                        }else{
                            String pesannya = getActivity().getString(R.string.passwordsalah);
                            AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity());
                            dialog2.setTitle("Error");
                            dialog2.setMessage(pesannya);
                            dialog2.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
                                    ComponentName mComponentName = mStartActivity.getComponent();
                                    // makeRestartActivityTask builds an intent that clears the
                                    // current task and relaunches MainActivity as its root. The
                                    // "keluar" extra is delivered to that new instance.
                                    Intent mIntent = Intent.makeRestartActivityTask(mComponentName);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    mIntent.putExtra("keluar", true);
                                    startActivity(mIntent);
                                }
                            });
                            dialog2.setNegativeButton(getActivity().getString(R.string.ulangi), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry builds a whole new prompt rather than reusing the one
                                    // already dismissed.
                                    showPasswordDialog();
                                }
                            });

                            AlertDialog alert2 = dialog2.create();
                            alert2.show();
                        }
                    }
                })
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Same restart as the error dialog's Cancel: leaving the prompt sends the
                        // user to a fresh MainActivity task instead of back to this tab.
                        Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
                        ComponentName mComponentName = mStartActivity.getComponent();
                        Intent mIntent = Intent.makeRestartActivityTask(mComponentName);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        mIntent.putExtra("keluar", true);
                        startActivity(mIntent);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /**
     * Looks up each view by id in fragment_tab3 and binds it, using the memberData filled in
     * onCreate. An id absent from that layout makes findViewById return null, and the next call on
     * it throws. Text fields show the string form of session values, and each menu row gets its
     * own listener that starts one activity.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        setting acuan = new setting(getActivity());

        agentCodeView = (TextView) v.findViewById(R.id.infokodeagen);
        nameView = (TextView) v.findViewById(R.id.infonama);
        agentCodeView.setText(memberData.get("idmem").toString());
        nameView.setText(memberData.get("nama").toString());

        balanceView = (TextView) v.findViewById(R.id.infosaldo);
        commissionView = (TextView) v.findViewById(R.id.infokomisi);
        balanceView.setText(memberData.get("saldo").toString());
        commissionView.setText(memberData.get("komisi").toString());
        // These three rows start their activity with no extras, unlike the grid rows below, most
        // of which pass "title" and "jenis".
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

        // Glide decodes the mipmap at 144 by 144 pixels rather than at full size, and binds the
        // load to the activity so the request follows that activity's lifecycle.
        ImageView icon53223 = (ImageView) v.findViewById(R.id.icon53223);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconinfoakun)
                .override(144, 144)
                .into(icon53223);

        LinearLayout menu53223 = (LinearLayout) v.findViewById(R.id.menu53223);
        menu53223.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CekSaldoActivity.class);
                // Grid rows like this pass a fixed "title" string and an empty "jenis";
                // BalanceFragment starts some of its targets with the same two keys but non-empty
                // jenis values.
                intent.putExtra("title", "Info Akun");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53254 = (ImageView) v.findViewById(R.id.icon53254);
        Glide
                .with(getActivity())
                .load(R.mipmap.atlantispaymenticonmainmenu1571893458)
                .override(144, 144)
                .into(icon53254);

        LinearLayout menu53254 = (LinearLayout) v.findViewById(R.id.menu53254);
        menu53254.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), VerifikasiAkunActivity.class);
                intent.putExtra("title", "Verifikasi Akun");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53238 = (ImageView) v.findViewById(R.id.icon53238);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconpricelist)
                .override(144, 144)
                .into(icon53238);

        LinearLayout menu53238 = (LinearLayout) v.findViewById(R.id.menu53238);
        menu53238.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PriceListActivity.class);
                intent.putExtra("title", "List Harga");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53225 = (ImageView) v.findViewById(R.id.icon53225);
        Glide
                .with(getActivity())
                .load(R.mipmap.icontambahsaldo)
                .override(144, 144)
                .into(icon53225);

        LinearLayout menu53225 = (LinearLayout) v.findViewById(R.id.menu53225);
        menu53225.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same target as the menutambahsaldo row above, but this row adds the title and
                // jenis extras.
                Intent intent = new Intent(getActivity(), TiketDepositActivity.class);
                intent.putExtra("title", "Tambah Saldo");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53226 = (ImageView) v.findViewById(R.id.icon53226);
        Glide
                .with(getActivity())
                .load(R.mipmap.icontransfersaldo)
                .override(144, 144)
                .into(icon53226);

        LinearLayout menu53226 = (LinearLayout) v.findViewById(R.id.menu53226);
        menu53226.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TransferSaldoActivity.class);
                intent.putExtra("title", "Transfer Saldo");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53227 = (ImageView) v.findViewById(R.id.icon53227);
        Glide
                .with(getActivity())
                .load(R.mipmap.daftarkanagen)
                .override(144, 144)
                .into(icon53227);

        LinearLayout menu53227 = (LinearLayout) v.findViewById(R.id.menu53227);
        menu53227.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), DaftarkanAgenActivity.class);
                intent.putExtra("title", "Daftarkan Agen");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53228 = (ImageView) v.findViewById(R.id.icon53228);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconmessenger)
                .override(144, 144)
                .into(icon53228);

        LinearLayout menu53228 = (LinearLayout) v.findViewById(R.id.menu53228);
        menu53228.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HistoryInboxActivity.class);
                intent.putExtra("title", "Messenger");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53230 = (ImageView) v.findViewById(R.id.icon53230);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconlistdownline)
                .override(144, 144)
                .into(icon53230);

        LinearLayout menu53230 = (LinearLayout) v.findViewById(R.id.menu53230);
        menu53230.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ListDownlineActivity.class);
                intent.putExtra("title", "List Downline");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53232 = (ImageView) v.findViewById(R.id.icon53232);
        Glide
                .with(getActivity())
                .load(R.mipmap.atlantispaymenticonmainmenu1572000277)
                .override(144, 144)
                .into(icon53232);

        LinearLayout menu53232 = (LinearLayout) v.findViewById(R.id.menu53232);
        menu53232.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the session on click so the chat gets the current idmem and pengirim
                // values. It also replaces memberData for the rest of the fragment, though the
                // text views set earlier are not refreshed.
                memberSession = SessionStore.getInstance(getActivity());
                memberData = memberSession.getUserDetails();
                // init runs on every click and comes before setVisitorInfo, so the visitor details
                // are applied after the chat SDK is set up.
                ZopimChat.init("YOUR_ZOPIM_ACCOUNT_KEY");
                // idmem is sent as the visitor name and pengirim as the phone number; if either
                // key is missing from the fresh session map, toString throws before the chat
                // starts.
                ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                        .name(memberData.get("idmem").toString())
                        .phoneNumber(memberData.get("pengirim").toString())
                        .build());
                startActivity(new Intent(getActivity(), ZopimChatActivity.class));
            }
        });

        ImageView icon53233 = (ImageView) v.findViewById(R.id.icon53233);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconlistparalel)
                .override(144, 144)
                .into(icon53233);

        LinearLayout menu53233 = (LinearLayout) v.findViewById(R.id.menu53233);
        menu53233.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ListPengirim.class);
                intent.putExtra("title", "List Paralel");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53234 = (ImageView) v.findViewById(R.id.icon53234);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconjmltrxdownline)
                .override(144, 144)
                .into(icon53234);

        LinearLayout menu53234 = (LinearLayout) v.findViewById(R.id.menu53234);
        menu53234.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TransaksiDownlineActivity.class);
                intent.putExtra("title", "Jml Transaksi Downline");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });

        ImageView icon53231 = (ImageView) v.findViewById(R.id.icon53231);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconkunciaplikasi)
                .override(144, 144)
                .into(icon53231);

        LinearLayout menu53231 = (LinearLayout) v.findViewById(R.id.menu53231);
        menu53231.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password prompt appears only when "gunakanapplock" is true and a non-empty
                // "setpassword" is stored; otherwise SettingsActivity opens directly. For example,
                // a lock that is enabled but has an empty stored password skips the prompt.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                Boolean gunakanapplock = sharedPref.getBoolean("gunakanapplock", false);
                String tmppassword = sharedPref.getString("setpassword", null);
                // This check matches the one in showPasswordDialog, so a prompt is never shown for
                // a password that could not be matched.
                if(gunakanapplock&&tmppassword!=null&&!tmppassword.equals("")) {
                    showPasswordDialog();

                }else{
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(intent);
                }
            }
        });


        ImageView icon53229 = (ImageView) v.findViewById(R.id.icon53229);
        Glide
                .with(getActivity())
                .load(R.mipmap.iconcetakstruk)
                .override(144, 144)
                .into(icon53229);

        LinearLayout menu53229 = (LinearLayout) v.findViewById(R.id.menu53229);
        menu53229.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Last grid row; like the other grid rows that start a screen directly, it passes
                // a fixed title and an empty jenis.
                Intent intent = new Intent(getActivity(), StrukActivity.class);
                intent.putExtra("title", "Cetak Struk");
                intent.putExtra("jenis", "");
                startActivity(intent);
            }
        });


    }
}
