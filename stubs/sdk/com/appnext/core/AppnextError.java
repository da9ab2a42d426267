// Stand-in for Appnext (AppnextError): never created, since a load always fills.
package com.appnext.core;

public class AppnextError {
}
