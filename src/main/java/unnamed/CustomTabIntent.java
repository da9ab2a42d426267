/*
 * Pairs a custom-tab intent with the options bundle it is started with; both references are final,
 * but the objects they point to stay mutable.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * A custom-tab intent and the options bundle it is started with.
 */
public class CustomTabIntent {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public CustomTabIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
