/*
 * Sets the activity's configuration locale to the language LanguageManager returns and pushes it
 * into the resources, so it must run before views load their strings.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the stored language (LanguageManager) to an activity's resources.
 */
public class ActivitySetup {
    public static void apply(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // Built from the language alone, so region-specific resources are not selected.
        configuration.locale = new Locale(new LanguageManager(activity).getLanguage());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
