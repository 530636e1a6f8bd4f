/*
 * Turns one command into a single HTTP POST. The values are paired with NAMES by position,
 * URL-encoded as UTF-8 and written as a form body to baseUrl + "api". The whole response is parsed
 * as one JSONObject. Any failure, in encoding, networking or parsing, is caught and returned as
 * null, which FormActivity.send treats as no answer. The constructor refreshes setting.baseUrl
 * from preferences, so each request goes to the address currently set.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one command to the server at setting.baseUrl + "api" and reads its JSON answer.
 */
public class ApiClient {
    /**
     * The order matters: the i-th name labels the i-th argument of sendRequest.
     */
    private static final String[] NAMES = {"idmem", "regid", "cmd", "p1", "p2", "p3", "p4", "cid", "lac", "mcc", "mnc"};

    public ApiClient(Context context) {
        // Its only effect is refreshing the static baseUrl, so a changed preference applies from
        // the next client on.
        new setting(context);
    }

    /**
     * One form-encoded POST of the eleven values, null ones sent empty. Returns null when the
     * server can't be reached or its answer is not a JSON object.
     */
    public JSONObject sendRequest(String idmem, String regid, String cmd, String p1, String p2, String p3, String p4, String cid, String lac, String mcc, String mnc) {
        String[] values = {idmem, regid, cmd, p1, p2, p3, p4, cid, lac, mcc, mnc};
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < NAMES.length; i++) {
                // For example, with cmd sal and every other value null, the body starts
                // idmem=&regid=&cmd=sal&p1=. Spaces become + and non-ASCII characters are
                // percent-encoded.
                body.append(i == 0 ? "" : "&").append(NAMES[i]).append('=').append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(setting.baseUrl + "api").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // The \A delimiter makes the whole stream a single token; an empty body gives no
            // token.
            Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            // An empty body, a JSON array or plain text all fail to parse here, so the method
            // returns null.
            return new JSONObject(answer.hasNext() ? answer.next() : "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the text is a JSON array, the form every list in an answer takes.
     */
    public boolean isValidResponse(String text) {
        try {
            // Only whether parsing succeeds matters; the array itself is discarded.
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
