package c2;

// Stand-in for the Ads SDK's VideoOptions: a = start muted, b = custom controls, c = click to expand.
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
