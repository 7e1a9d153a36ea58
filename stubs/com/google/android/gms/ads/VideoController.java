package com.google.android.gms.ads;

// Stand-in for the Ads SDK's VideoController (used as a type only).
public final class VideoController {
}
