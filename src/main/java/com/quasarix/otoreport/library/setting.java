/*
 * Holds the server address in a static field that each construction refreshes. The default
 * preferences' baseurl value wins; otherwise the baseurl string resource is used.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.otoreport.atlantispayment.R;

/**
 * The app's settings. baseUrl, the server's address ending in "/", is read from the "baseurl"
 * preference, or from the baseurl string when that preference is not set.
 */
public class setting {
    /**
     * Shared by all callers and null until the first setting is built; ApiClient and DetailNews
     * build one just before reading it.
     */
    public static String baseUrl;

    public setting(Context context) {
        baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("baseurl", context.getString(R.string.baseurl));
    }
}
