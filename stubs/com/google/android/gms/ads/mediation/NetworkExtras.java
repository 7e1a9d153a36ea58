package com.google.android.gms.ads.mediation;

// Stand-in for the Ads SDK's NetworkExtras marker interface.
public interface NetworkExtras {
}
