/*
 * Reads the language code from the private preferences file "language", under the same key, and
 * falls back to "en"; nothing here writes it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language chosen for the app's texts, "en" until one is stored.
 */
public class LanguageManager {
    public final SharedPreferences preferences;

    public LanguageManager(Context context) {
        preferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return preferences.getString("language", "en");
    }
}
