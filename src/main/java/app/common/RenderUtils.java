package app.common;

public final class RenderUtils {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
