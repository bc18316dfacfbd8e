// Stand-in for the Appsee SDK's com.appsee.AppseeSessionStartedInfo (not served by any registry).
package com.appsee;

public class AppseeSessionStartedInfo {
}
