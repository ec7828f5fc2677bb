/*
 * Keeps onboarding flags (intro and showcase skipped) and integer choices (paraphrase source,
 * plagiarism source, rate) in a SecurePreferences store named SETTINGS_PREF. Each getter and
 * setter opens its own SecurePreferences object with the same password string and file name, so
 * all of them read and write one shared store. Setters use apply(), and getters return false or 0
 * for keys never written. Callers usually reach it through getInstance, but the constructor is
 * public too.
 */
package me.caldedor.paraphraser.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public class SettingsPref {
    /**
     * Created lazily by getInstance and stays null until its first call.
     */
    private static SettingsPref mInstance;
    private static final String SHARED_PREF_NAME = "SETTINGS_PREF";

    /**
     * Used each time a method opens the store.
     */
    private Context context;

    /**
     * Keeps the context exactly as passed; getInstance passes the application context, but direct
     * callers keep whatever they pass.
     */
    public SettingsPref(Context context) {
        this.context = context;
    }

    /**
     * The first caller's application context is kept for the process; contexts passed on later
     * calls are ignored.
     */
    public static synchronized SettingsPref getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SettingsPref(context.getApplicationContext());
        }
        return mInstance;
    }

    public void setIntroSkipped(boolean skipped)
    {
        // apply() queues the disk write and returns without reporting failure, unlike commit().
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SKIPPED",skipped);
        editor.apply();
    }

    public boolean isIntroSkipped()
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        // Returns false until setIntroSkipped(true) has been stored, so a fresh install reports
        // the intro as not skipped.
        return sharedPreferences.getBoolean("SKIPPED",false);
    }

    public void setShowCaseSkipped(boolean skipped)
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SHOWCASE",skipped);
        editor.apply();
    }

    public boolean isShowCaseSkipped()
    {
        // Same pattern as the intro flag, under its own SHOWCASE key.
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        return sharedPreferences.getBoolean("SHOWCASE",false);
    }

    public void setParaSource(int source)
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("PARA_SOURCE",source);
        editor.apply();
    }

    public int getParaSource()
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        // Returns 0 when no source has been saved.
        return sharedPreferences.getInt("PARA_SOURCE", 0);
    }

    public void setPalgiarismSource(int source)
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // PA_SOURCE is a separate key from PARA_SOURCE, so the two source choices never overwrite
        // each other.
        editor.putInt("PA_SOURCE",source);
        editor.apply();

    }

    public int getPalgiarismSource()
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        return sharedPreferences.getInt("PA_SOURCE",0);
    }

    public void setRate(int rate)
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("RATE",rate);
        editor.apply();

    }

    public int getRate()
    {
        SharedPreferences sharedPreferences = new SecurePreferences(context,"PREFS_PASSWORD_PLACEHOLDER",SHARED_PREF_NAME);
        // Returns 0 when no rate has been saved.
        return sharedPreferences.getInt("RATE",0);
    }
}
