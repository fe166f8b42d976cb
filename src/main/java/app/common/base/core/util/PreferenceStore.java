/*
 * Opens the named app-private SharedPreferences file; instances built with the same name read and
 * write the same stored values.
 */
package app.common.base.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.prefs.PrefsSupport;

public class PreferenceStore {

    public SharedPreferences preferences;

    public PreferenceStore(Context context, String name){
        new PrefsSupport();
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
