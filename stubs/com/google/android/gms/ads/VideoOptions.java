package com.google.android.gms.ads;

// Stand-in for the Ads SDK's VideoOptions: the three flags in the order AdConfigParcel reads them.
public final class VideoOptions {
    public final boolean customControlsRequested;
    public final boolean startMuted;
    public final boolean clickToExpandRequested;

    public VideoOptions(boolean customControlsRequested, boolean startMuted, boolean clickToExpandRequested) {
        this.customControlsRequested = customControlsRequested;
        this.startMuted = startMuted;
        this.clickToExpandRequested = clickToExpandRequested;
    }
}
