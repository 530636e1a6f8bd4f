/*
 * Drives every form screen. Subclasses set command, openCommand, hints and rowFields in instance
 * initializers, which run before onCreate. They override params, openParams, onRowClick, onAnswer
 * or showRows where they differ. onCreate binds the three fields, shows one per hint, shows the
 * button only when command is set, and then sends openCommand if there is one. send calls
 * ApiClient on a background thread and hands the answer to onAnswer on the UI thread. onAnswer
 * saves member fields, sets the message and builds the rows that showRows lists and that
 * onRowClick receives.
 */
package com.quasarix.otoreport;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.SessionStore;
import com.otoreport.atlantispayment.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen behind the tiles: the "title" extra, a field for each hint, a button that sends
 * command with the fields as p1..p3, the server's message and a list of rows. openCommand, when
 * set, is sent as the screen opens, and the rows of an answer are listed with their rowFields.
 * Each screen sets only what differs. Member fields in an answer are kept in the session.
 */
public class FormActivity extends FragmentActivity {
    /**
     * Sent by the button; null means no button is shown.
     */
    String command;
    /**
     * Sent once from onCreate; null means nothing is asked when the screen opens.
     */
    String openCommand;
    /**
     * One hint per field, in order. Only the first three are used, and fields past its length keep
     * the layout's visibility.
     */
    String[] hints = {};
    /**
     * Keys read from each row, in order, to build its list line; an empty array gives blank lines.
     */
    String[] rowFields = {};
    SessionStore session;
    /**
     * Always three, matching input1 to input3 whatever hints holds, so params can read all three.
     */
    EditText[] fields = new EditText[3];
    TextView message;
    ListView list;
    /**
     * The rows now listed. The base showRows replaces it; subclasses that build an adapter on this
     * same list append to it instead.
     */
    ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        // Loaded first, because send and onAnswer both read and write the member through it.
        session = SessionStore.getInstance(this);
        ((TextView) findViewById(R.id.judul)).setText(getIntent().getStringExtra("title"));
        message = (TextView) findViewById(R.id.pesan);
        // The i-th id is bound to fields[i].
        int[] fieldIds = {R.id.input1, R.id.input2, R.id.input3};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = (EditText) findViewById(fieldIds[i]);
            // Only as many fields as there are hints are shown; a fourth hint would be ignored.
            if (i < hints.length) {
                fields[i].setHint(hints[i]);
                fields[i].setVisibility(View.VISIBLE);
            }
        }
        // The subclass initializers have already run, so command holds the subclass's value here.
        if (command != null) {
            View button = findViewById(R.id.kirim);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // params is called at click time, so the current text of the fields is sent.
                    send(command, params());
                }
            });
        }
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes rows, the list the adapter was built from.
                onRowClick(rows.get(position));
            }
        });
        if (openCommand != null) {
            // The answer is delivered later on the UI thread, after a subclass's onCreate has
            // finished, so any adapter a subclass sets up is in place first.
            send(openCommand, openParams());
        }
    }

    /**
     * Current text of field 0, 1 or 2; any other index throws.
     */
    String text(int field) {
        return fields[field].getText().toString();
    }

    /**
     * What the button sends as p1..p3: the fields.
     */
    String[] params() {
        // Always three values, hidden fields included.
        return new String[]{text(0), text(1), text(2)};
    }

    /**
     * What openCommand sends as p1, p2.
     */
    String[] openParams() {
        // None by default. send pads this to four nulls, which ApiClient sends as empty values.
        return new String[0];
    }

    /**
     * Clicks do nothing by default.
     */
    void onRowClick(HashMap<String, String> row) {
    }

    /**
     * Sends cmd for the stored member off the UI thread, then hands the answer to onAnswer.
     */
    void send(final String cmd, String... params) {
        // Read on the UI thread before the task starts; it is null when no member is stored, as
        // before login.
        final String idMember = session.getUserDetails().get("idmem");
        // Pads or cuts the parameters to exactly four, so p[0] to p[3] exist. For example,
        // {"5000"} becomes {"5000", null, null, null}, and a fifth parameter would be dropped.
        final String[] p = Arrays.copyOf(params, 4);
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... args) {
                // The regID preference, or null when it was never saved; ApiClient sends null as
                // an empty value.
                String regId = PreferenceManager.getDefaultSharedPreferences(FormActivity.this).getString("regID", null);
                // cid and lac are always "0", and mcc and mnc are always empty.
                return new ApiClient(FormActivity.this).sendRequest(idMember, regId, cmd, p[0], p[1], p[2], p[3], "0", "0", "", "");
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                // A null answer, which ApiClient returns on any failure, is dropped and no message
                // is shown.
                if (json != null) {
                    onAnswer(cmd, json);
                }
            }
        }.execute();
    }

    /**
     * Keeps the answer's member fields, shows its message and lists its rows.
     */
    void onAnswer(String cmd, JSONObject json) {
        // Runs on every answer. SessionStore keeps only the member keys present, so a login answer
        // stores the member and later answers refresh values such as saldo.
        session.saveMember(json);
        // Key 0111 holds the message. optString gives an empty string when the key is missing,
        // which clears the previous message.
        message.setText(json.optString("0111"));
        // Key 0101 holds the rows; when it is absent, the list is left as it was.
        JSONArray array = json.optJSONArray("0101");
        if (array != null) {
            ArrayList<HashMap<String, String>> found = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < array.length(); i++) {
                // Each element's keys become one row of strings; a nested value is kept as its
                // JSON text.
                JSONObject item = array.optJSONObject(i);
                HashMap<String, String> row = new HashMap<String, String>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, item.optString(key));
                }
                found.add(row);
            }
            // An empty array replaces the message with the nodata text and still clears the list
            // below.
            if (found.isEmpty()) {
                message.setText(R.string.nodata);
            }
            showRows(found);
        }
    }

    /**
     * Lists the rows, each as its rowFields in one line.
     */
    void showRows(ArrayList<HashMap<String, String>> found) {
        // The new rows replace the old ones, so item clicks index into what is shown.
        rows = found;
        ArrayList<String> lines = new ArrayList<String>();
        for (HashMap<String, String> row : rows) {
            StringBuilder line = new StringBuilder();
            for (String field : rowFields) {
                // Fields are joined with three spaces between them; a key missing from the row
                // appends the text null.
                line.append(row.get(field)).append("   ");
            }
            // trim drops the trailing spaces. For example, with rowFields {"idmem","saldo"} and a
            // row {idmem: AP0002, saldo: 100}, the line is "AP0002   100".
            lines.add(line.toString().trim());
        }
        // A new adapter is built for every answer; subclasses that keep their own adapter override
        // this method.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }
}
