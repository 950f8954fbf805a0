// Stand-in for Google's Mobile Ads SDK (not served here): the adapter class that keys AdMob's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
