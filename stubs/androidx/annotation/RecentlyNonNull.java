package androidx.annotation;

// Stand-in for the SDK-stub annotation RecentlyNonNull (not in the published androidx.annotation jar).
public @interface RecentlyNonNull {
}
