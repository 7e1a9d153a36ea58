package com.google.android.gms.ads;

// Stand-in for the Ads SDK's AdSize (its special sizes subclass it).
public class AdSize {
}
