/*
 * Wraps the private "session" preferences file, read and written through the key constants.
 * getInstance builds a new wrapper on every call, but all of them read the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram sign-in session, kept in SharedPreferences.
 */
public class SessionPrefs {
    public static final String USER_ID = "user_id";
    public static final String SESSION_ID = "session_id";
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String COOKIES = "cookies";
    public static final String AUTH_TOKEN = "auth_token";

    public final SharedPreferences preferences;

    public SessionPrefs(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static SessionPrefs getInstance(Context context) {
        return new SessionPrefs(context);
    }

    public String getString(String key) {
        // Missing keys read as "" here and as false in getBoolean, so an empty value and a missing
        // one look the same.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
