// Stand-in for the Appsee SDK's com.appsee.AppseeSessionEndingInfo (not served by any registry).
package com.appsee;

public class AppseeSessionEndingInfo {
}
