package c2;

// Stand-in for the Ads SDK's VideoOptions: a = custom controls requested, b = start muted, c = click to expand (the order AdConfigParcel reads).
public final class o_2 {
    public final boolean a;
    public final boolean b;
    public final boolean c;

    public o_2(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
