/*
 * Creating the object is its whole effect: ActivitySetup.apply runs on the activity, and nothing
 * is kept.
 */
package unnamed;

import android.app.Activity;

/**
 * Start-up step of the home screen: gives it the stored language, as the other screens set theirs.
 */
public class StartupHelper {
    public StartupHelper(Activity activity) {
        ActivitySetup.apply(activity);
    }
}
