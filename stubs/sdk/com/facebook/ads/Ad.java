// Stand-in for Facebook Audience Network (Ad): the type every ad hands to its listener.
package com.facebook.ads;

public interface Ad {
}
