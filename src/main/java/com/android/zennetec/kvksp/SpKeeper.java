/*
 * Stores objects as JSON strings in Android shared preferences, giving each category its own
 * private preferences file whose only key is the category name itself. Save serializes with the
 * shared Gson instance, load reads that key back into the requested class, and remove deletes it.
 */
package com.android.zennetec.kvksp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zennetec.android.storage.KeyValueKeeper;

/**
 * Keys value keeper interface implementation for shared preferences. This just save key value
 * pairs associated to given category in own {@link SharedPreferences}.
 */
public class SpKeeper implements KeyValueKeeper {

    private Context context;
    private Gson gson = new Gson();

    /**
     * Constructor.
     *
     * @param context
     *            context.
     */
    public SpKeeper(Context context) {
        this.context = context;
    }

    @Override
    public <T> void save(String category, T object) {
        String value = gson.toJson(object);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following load already sees the value.
        getEditor(category).putString(category, value).apply();
    }

    @Override
    public <T> T load(String category, Class<T> classType) {
        return load(category, null, classType);
    }

    @Override
    public <T> T load(String category, T defaultValue, Class<T> classType) {
        String value = getSharedPreferences(category).getString(category, null);
        // An absent key yields defaultValue, which is null through the two-argument load;
        // otherwise Gson parses the stored text into classType.
        return (value != null) ? gson.fromJson(value, classType) : defaultValue;
    }

    @Override
    public void remove(String category) {
        getEditor(category).remove(category).apply();
    }

    private SharedPreferences.Editor getEditor(String category) {
        return getSharedPreferences(category).edit();
    }

    private SharedPreferences getSharedPreferences(String category) {
        return context.getSharedPreferences(category, Context.MODE_PRIVATE);
    }
}
