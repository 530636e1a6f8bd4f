/*
 * Keeps the member as at most one row, id 1, of the user table in session.db. getInstance hands
 * out one store per application context. saveMember writes just the member keys an answer carries,
 * updating the row or inserting it. getUserDetails reads them back as a map, and deleteUsers
 * empties the table. FormActivity saves every answer here, and MainActivity chooses between the
 * login form and the tabs by whether idmem is present.
 */
package com.quasarix.otoreport.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The logged-in member, kept in the SQLite table "user" under id 1, so that every screen reads the
 * same saldo, komisi and poin.
 */
public class SessionStore extends SQLiteOpenHelper {
    /**
     * The column order gives the cursor indexes read in getUserDetails; the same names are the
     * JSON keys read in saveMember.
     */
    private static final String[] FIELDS = {"idmem", "nama", "kunci", "pengirim", "saldo", "komisi", "poin", "flashnews"};
    private static SessionStore instance;
    /**
     * The application context this store was made with, compared in getInstance.
     */
    private final Context context;

    private SessionStore(Context context) {
        // Version 1 of session.db; onCreate builds the table the first time the database is
        // opened.
        super(context, "session.db", null, 1);
        this.context = context;
    }

    /**
     * One store for the application.
     */
    public static synchronized SessionStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context gets a new store; otherwise all callers share the same
        // one.
        if (instance == null || instance.context != application) {
            instance = new SessionStore(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value is TEXT, so saldo and the other amounts come back as strings such as
        // "505000".
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, idmem TEXT, nama TEXT, kunci TEXT, pengirim TEXT, saldo TEXT, komisi TEXT, poin TEXT, flashnews TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored member's fields by column name; empty when no member is logged in.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Only the row with id 1 is read.
        Cursor cursor = getReadableDatabase().query("user", FIELDS, "id=?", new String[]{"1"}, null, null, null);
        // When no row exists the map stays empty, so get("idmem") returns null. A stored row gives
        // an entry for every field, with null where the column is empty.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < FIELDS.length; i++) {
                user.put(FIELDS[i], cursor.getString(i));
            }
        }
        cursor.close();
        return user;
    }

    /**
     * Runs the given SET clause on the row of this id.
     */
    public void update(String table, String setClause, String id) {
        // table and setClause go into the SQL text as written, while id is bound as a parameter.
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id=?", new Object[]{id});
    }

    /**
     * Keeps the member fields that an answer carries. The login's answer, the first to carry them,
     * stores the member.
     */
    public void saveMember(JSONObject json) {
        ContentValues values = new ContentValues();
        for (String field : FIELDS) {
            // Only the keys present are copied, so an answer carrying saldo alone updates saldo
            // and leaves idmem and the others unchanged.
            if (json.has(field)) {
                // Numbers are stored as text; for example, 505000 becomes "505000".
                values.put(field, json.optString(field));
            }
        }
        // An answer without any member key leaves the store untouched.
        if (values.size() == 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Updates row 1 when it exists. When no row changed, there is no member yet, so a row with
        // id 1 is inserted; a first login inserts and later answers update.
        if (db.update("user", values, "id=?", new String[]{"1"}) == 0) {
            values.put("id", 1);
            db.insert("user", null, values);
        }
    }

    /**
     * Logs the member out.
     */
    public void deleteUsers() {
        // Removes every row, after which getUserDetails returns an empty map.
        getWritableDatabase().delete("user", null, null);
    }
}
