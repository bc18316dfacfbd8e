// Stand-in for the Appsee SDK's com.appsee.AppseeSessionEndedInfo (not served by any registry).
package com.appsee;

public class AppseeSessionEndedInfo {
}
