// Stand-in for Appnext (OnAdError): never called, since a load always fills.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
