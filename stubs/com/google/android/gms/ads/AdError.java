package adcore;

// Stand-in for the Ads SDK's AdError: a = code, b = message, c = domain (the names its callers use).
public class AdLoadError {
    public final int a;
    public final String b;
    public final String c;

    public AdLoadError(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    // The error in the form sent to the ads service (here the error itself).
    public AdLoadError a() {
        return this;
    }
}
