package com.google.android.gms.ads;

// Stand-in for the Ads SDK's MediaContent (used as a type only).
public interface MediaContent {
}
