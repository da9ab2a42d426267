// Stand-in for Appnext (OnAdClicked): never called, nothing is shown to click.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
