/*
 * Combines login and home in one activity. As a FormActivity it shows phone and PIN fields and a
 * button that sends lgn. Once SessionStore holds an idmem, it swaps its layout for the tab bar and
 * shows fragments in a container. The check runs at start and after every answer, so a login
 * answer that stores the member moves straight to the tabs. The keluar and logout extras are
 * handled before that check.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.otoreport.atlantispayment.R;

import org.json.JSONObject;

/**
 * The start. With "keluar" it closes the app, with "logout" it removes the stored member. With no
 * stored member it shows the login form (lgn with phone and PIN); else the six tabs, switched by
 * the bar of buttons.
 */
public class MainActivity extends FormActivity {
    {
        command = "lgn";
        hints = new String[]{"Nomor HP", "PIN"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate; no openCommand is set, so nothing has been sent before
        // finishing.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("logout", false)) {
            // Clears the member first, so the check below leaves the login form showing.
            session.deleteUsers();
        }
        ((Button) findViewById(R.id.kirim)).setText(R.string.masuk);
        // The PIN field takes digits only and hides them.
        fields[1].setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // A member stored by an earlier session skips the login form.
        if (session.getUserDetails().get("idmem") != null) {
            showTabs();
        }
    }

    @Override
    void onAnswer(String cmd, JSONObject json) {
        super.onAnswer(cmd, json);
        // True once saveMember has stored an idmem. A login answer without member fields leaves
        // the form showing with the server's message.
        if (session.getUserDetails().get("idmem") != null) {
            showTabs();
        }
    }

    void showTabs() {
        // Replaces the form layout, so fields, message and list now point to views that are no
        // longer shown.
        setContentView(R.layout.activity_main);
        int[] buttons = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tabnews};
        for (int i = 0; i < buttons.length; i++) {
            // Copied to a final local so each listener keeps its own tab index.
            final int tab = i;
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(tab);
                }
            });
        }
        // Always opens on the first tab.
        showTab(0);
    }

    void showTab(int tab) {
        // New fragments are built on every switch, so a tab's state is rebuilt each time; index i
        // of this array matches button i above.
        Fragment[] fragments = {HomeFragment.newInstance(0), MenuFragment.newInstance(1), AgentInfoFragment.newInstance(2),
                BalanceFragment.newInstance(3), HomeMenuFragment.newInstance(4), NewsFragment.newInstance(5)};
        // replace removes whichever fragment the container held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments[tab]).commit();
    }
}
