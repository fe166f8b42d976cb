/*
 * Wraps one named private SharedPreferences file and creates its editor the first time something
 * is written. putString and remove stage changes, which reach storage only on commit. commit also
 * stamps the reserved key "t" with the current time unless noTimestamp is set, then fetches the
 * preferences again. The key "t" cannot be written or removed through this class. Without a
 * context, writes are dropped, commit reports true and getString returns an empty string.
 */
package app.pay.sdk.support.storage;

import app.pay.sdk.support.text.StringUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public String prefsName;
    public boolean noTimestamp;
    public Context context;

    public void remove(String key) {
        // Empty keys and the reserved "t" key are ignored, so callers cannot overwrite or delete
        // the commit timestamp.
        if (StringUtil.isEmpty(key) || key.equals("t")) {
            return;
        }
        // The editor is created once and shared by remove and putString, so staged changes build
        // up until commit.
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
        SharedPreferences.Editor editor2 = this.editor;
        boolean result = editor2 == null;
        if (result) {
            return;
        }
        editor2.remove(key);
    }

    public void putString(String key, String value) {
        if (StringUtil.isEmpty(key) || key.equals("t")) {
            return;
        }
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
        SharedPreferences.Editor editor2 = this.editor;
        boolean result = editor2 == null;
        if (result) {
            return;
        }
        editor2.putString(key, value);
    }

    /**
     * A null context leaves prefs null, which turns every later write into a no-op.
     */
    public PrefsStore(Context context, String name, boolean noTimestamp) {
        this.prefsName = "";
        this.prefs = null;
        this.editor = null;
        this.context = null;
        this.noTimestamp = false;
        this.noTimestamp = noTimestamp;
        this.prefsName = name;
        this.context = context;
        if (context != null) {
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public boolean commit() {
        // The editor is kept after committing, so later writes reuse the same instance.
        SharedPreferences.Editor editor2 = this.editor;
        long currentTimeMillis = System.currentTimeMillis();
        boolean committed = true;
        boolean result = true;
        if (editor2 != null) {
            // "t" holds the time of the last commit
            if (!this.noTimestamp && this.prefs != null) {
                this.editor.putLong("t", currentTimeMillis);
            }
            // commit returns false only when the editor's commit fails; with nothing staged it
            // returns true.
            if (!this.editor.commit()) {
                result = false;
            }
            committed = result;
        }
        // reload the preferences after writing
        SharedPreferences sharedPreferences2 = this.prefs;
        if (sharedPreferences2 != null) {
            Context context2 = this.context;
            if (context2 != null) {
                this.prefs = context2.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
            }
        }
        return committed;
    }

    public String getString(String key) {
        String result;
        // Returns the stored value, or an empty string when there are no preferences or the key
        // has no value.
        if (this.prefs == null || StringUtil.isEmpty(result = this.prefs.getString(key, ""))) {
            result = "";
        }
        return result;
    }


}
