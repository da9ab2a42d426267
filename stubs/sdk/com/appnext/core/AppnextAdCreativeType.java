// Stand-in for Appnext (AppnextAdCreativeType): every fill is a static creative.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
