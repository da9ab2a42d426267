// Stand-in for Google Mobile Ads (LoadAdError): never created, since a load always fills.
package com.google.android.gms.ads;

public class LoadAdError {
}
