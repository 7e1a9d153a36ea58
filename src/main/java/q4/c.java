/*
 * Singleton whose toString returns "kotlin.Unit". Field a holds the single shared instance.
 */
package q4;

public final class c {
    public static final c a = new c();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
