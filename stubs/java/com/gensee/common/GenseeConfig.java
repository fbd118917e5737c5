// Stand-in for the Gensee live-classroom SDK's GenseeConfig: the SDK-wide switch the app sets.
// The stand-in checks no user ids, so the switch changes nothing.
package com.gensee.common;

public class GenseeConfig {
    public static boolean isUIDVerification;
}
