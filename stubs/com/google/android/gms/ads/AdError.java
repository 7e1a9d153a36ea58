package com.google.android.gms.ads;

// Stand-in for the Ads SDK's AdError: a code, a message and a domain.
public class AdError {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    // The error in the form sent to the ads service (here the error itself).
    public AdError toServiceError() {
        return this;
    }
}
