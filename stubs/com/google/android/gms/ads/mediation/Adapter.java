package com.google.android.gms.ads.mediation;

// Stand-in for the Ads SDK's mediation Adapter (its callers only name its class).
public abstract class Adapter {
}
