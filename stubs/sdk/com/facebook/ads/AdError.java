// Stand-in for Facebook Audience Network (AdError): never created, since a load always fills.
package com.facebook.ads;

public class AdError {
}
