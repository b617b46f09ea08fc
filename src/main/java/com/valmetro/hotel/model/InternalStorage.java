/*
 * Keeps the signed-in user's id, password, language, email and country code as strings in one
 * private SharedPreferences file. The single shared instance from getInstance keeps the context of
 * the first call in a static field, and later contexts are ignored. Each save writes one key with
 * apply, which returns before the disk write ends. Each getter reads the file again, so it sees
 * the latest saved value, and falls back to "NA", or " " for the country code, when nothing was
 * saved.
 */
package com.valmetro.hotel.model;

import android.content.Context;
import android.content.SharedPreferences;

public class InternalStorage {
    /**
     * Name of the preferences file; the other string fields are the keys inside it.
     */
    private String NameSharePref = "saveinternaldata";
    private String userid = "userid";
    private String password = "password";
    private String language = "language";
    private String email = "email";
    private String countryCode="countryCode";
    private static Context mcontext;
    private static InternalStorage mInstance;

    InternalStorage(Context context) {
        mcontext = context;
    }

    /**
     * Synchronized so two threads calling at once can't build two instances.
     */
    public static synchronized InternalStorage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new InternalStorage(context);
        }
        return mInstance;
    }

    public void saveUserId(String userid1) {
        SharedPreferences.Editor sharedPreferences = mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(userid, userid1);
        sharedPreferences.apply();
    }
    public void saveContryCode(String code) {
        SharedPreferences.Editor sharedPreferences = mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(countryCode, code);
        sharedPreferences.apply();
    }

    public void savePassword(String password1) {
        SharedPreferences.Editor sharedPreferences = mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(password, password1);
        sharedPreferences.apply();
    }

    public void saveLanguage(String language1) {
        SharedPreferences.Editor sharedPreferences = mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(language, language1);
        sharedPreferences.apply();
    }

    public void saveEmail(String email1) {
        SharedPreferences.Editor sharedPreferences = mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(email, email1);
        sharedPreferences.apply();
    }

    public String getUserId() {
        return mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).getString(userid, "NA");
    }
    public String getCountryCode() {
        return mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).getString(countryCode, " ");
    }

    public String getPassword() {
        return mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).getString(password, "NA");
    }

    public String getLanguage() {
        return mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).getString(language, "NA");
    }

    public String getEmail() {
        return mcontext.getSharedPreferences(NameSharePref, Context.MODE_PRIVATE).getString(email, "NA");
    }

}
