package app.data.prefs;

/**
 * Created alongside each PreferenceStore; it keeps no state of its own.
 */
public class PrefsSupport {
}
