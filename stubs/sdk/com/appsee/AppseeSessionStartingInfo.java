// Stand-in for the Appsee SDK's com.appsee.AppseeSessionStartingInfo (not served by any registry).
package com.appsee;

public class AppseeSessionStartingInfo {
}
