package com.sybenor.facelockscreen.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybenor.facelockscreen.R;

/**
 * The preferences file name is the app_name string resource, so changing that string points to a
 * new, empty store.
 */
public class SettingsStore {

	private static SettingsStore instance;
	public static String prefsName ;
	private static Context context;

    /**
     * SettingsStore Constructor
     */
    public SettingsStore(){
    }

    /**
     * Singleton Object SettingsStore getInstance
     * @param ctx context instance
     * @return object SettingsStore
     */
    public static SettingsStore getInstance(Context ctx){
        // Each call replaces the shared context and file name, even after the instance exists.
        context = ctx;
        prefsName = ctx.getString(R.string.app_name);
        if(instance == null)
            instance = new SettingsStore();
        return instance;
    }

    /**
     * retrieve string
     * @param key preference key
     * @return stored value, or "" when missing or no context is set
     */
    public String getString(String key) {
        String value ="";
        if(context != null) {
            SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            value = settings.getString(key, "");
        }
        return value;
    }

    /**
     * put string 
     * @param key preference key
     * @param value value to store
     */
    public void putString(String key, String value) {
        // Unlike getString, this has no null check, so it throws if getInstance was never called.
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }
}
