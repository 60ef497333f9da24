package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad SDK's AdMob adapter: only its class is named, as the key of the extras.
 */
public class AdMobAdapter {
}
