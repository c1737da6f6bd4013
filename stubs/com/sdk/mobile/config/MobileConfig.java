// Stand-in for the carrier SDK's request core (com.sdk), which no registry serves: the settings of the mobile carrier's
// requests, none of which are sent here.
package com.sdk.mobile.config;

public class MobileConfig {
}
