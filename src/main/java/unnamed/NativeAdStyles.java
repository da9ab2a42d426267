/*
 * The builder fills the one NativeAdStyles it creates, and build returns that same object, so
 * with-calls made after build still change what was built. The background stays null unless it is
 * set.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

/**
 * Looks of a V_TemplateView native ad: its background.
 */
public class NativeAdStyles {
    public ColorDrawable mainBackgroundColor;

    public static class NativeAdStyleBuilder {
        public final NativeAdStyles styles = new NativeAdStyles();

        public NativeAdStyleBuilder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeAdStyles build() {
            return styles;
        }
    }
}
