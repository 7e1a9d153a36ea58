package i2;

// Stand-in for the Ads SDK's mediation Adapter (its callers only name its class).
public abstract class a_2 {
}
