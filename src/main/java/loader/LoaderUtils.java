/*
 * Static helpers shared by unrelated parts of the program: a lazily found class loader taken from
 * a dedicated thread, a routine that wraps and aligns text inside a rectangle on a BitmapAsset,
 * sRGB channel linearisation and colour constant tables, a case-insensitive char comparison, and a
 * constructor that configures a SwipeDismissBehavior. The class loader path runs getClassLoader,
 * then findContextClassLoader, then createLoaderThread, keeping results in the two volatile
 * statics. All three are synchronized on the class, so only one caller builds the thread at a
 * time.
 */
package loader;

import android.os.Looper;
import android.util.Log;

import graphics.BitmapAsset;
import app.core.GameContext;
import app.geometry.Rect2;
import com.calvitor.Lotto.R;
import com.google.android.material.behavior.SwipeDismissBehavior;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public class LoaderUtils {
    /**
     * Cached by getClassLoader. A null result is not cached, so each later call repeats the lookup
     * until one returns a loader.
     */
    public static volatile ClassLoader classLoader;
    public static volatile Thread loaderThread;
    public static GameContext instance;
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd};
    public static final float[][] matrixA = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] matrixB = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] matrixC = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Writes 0.1 and 0.6 as the alpha start and end swipe distances, each clamped to the range 0
     * to 1, and 0 as the swipe direction, straight into the behaviour's fields. The constructed
     * object keeps no state of its own.
     */
    public LoaderUtils(SwipeDismissBehavior behavior) {
        behavior.alphaStartSwipeDistance = Math.min(Math.max(0.0F, 0.1F), 1.0F);
        behavior.alphaEndSwipeDistance = Math.min(Math.max(0.0F, 0.6F), 1.0F);
        behavior.swipeDirection = 0;
    }

    public static final void checkRadix() {
        if (!(10 <= new IntRange(2, 36).getLast())) {
            throw new IllegalArgumentException("radix 10 was not in valid range " + new IntRange(2, 36));
        }
    }

    /**
     * Draws text inside rect, wrapping on '\n' and on width. Align 6 and 7 centre vertically, 5
     * aligns to the bottom, others start at the top; 2 aligns right, 7 and 3 centre horizontally,
     * others align left.
     */
    public static void drawWrappedText(BitmapAsset bmp, Rect2 rect, String text, int align, float lineSpacing, boolean styled, int styleColor, float styleSize) {
        if (text.length() == 0) {
            return;
        }
        // Each line advances by textSize pixels, plus lineSpacing between lines. The wrap width is
        // the rectangle's width truncated to an int.
        int lineHeight = bmp.textSize;
        int maxWidth = (int) (rect.right - rect.left);
        int[] charWidths = bmp.getCharWidths(text);
        int[] breaks = new int[text.length()];
        int length = charWidths.length;
        int breakCount = 0;
        int lineWidth = 0;
        int next;
        // Collect the indices where a new line starts, on '\n' or when the width is exceeded.
        for (int index = 0; index < length; index = next) {
            lineWidth += charWidths[index];
            next = index + 1;
            String character = text.substring(index, next);
            if (Intrinsics.areEqual("\n", character)) {
                breaks[breakCount] = next;
                breakCount++;
                lineWidth = 0;
            } else if ((float) lineWidth >= maxWidth) {
                breaks[breakCount] = index;
                lineWidth = charWidths[index];
                breakCount++;
            }
        }
        int lineCount = breakCount + 1;
        int[] lineStarts = new int[lineCount];
        lineStarts[0] = 0;
        for (int breakIndex = 0; breakIndex < breakCount; breakIndex++) {
            lineStarts[breakIndex + 1] = breaks[breakIndex];
        }
        float offsetY = 0.0F;
        float freeSpace;
        if (align == 6 || align == 7) {
            // Negative free space is ignored, so text too tall for rect starts at the top. Height
            // 100, lineHeight 20, spacing 4 and three lines (spaced twice) give (100 - 72 + 4) / 2 = 16.
            freeSpace = (rect.bottom - rect.top - (lineHeight + lineSpacing) * lineCount + lineSpacing) / 2;
            if (!(freeSpace < 0.0F)) {
                offsetY = freeSpace;
            }
        } else if (align == 5) {
            // Bottom alignment uses the same free space without halving: height 100, lineHeight
            // 20, spacing 4 and three lines give 100 - 72 + 4 = 32.
            freeSpace = rect.bottom - rect.top - (lineHeight + lineSpacing) * lineCount + lineSpacing;
            if (!(freeSpace < 0.0F)) {
                offsetY = freeSpace;
            }
        }
        int nextLine;
        for (int line = 0; line < lineCount; line = nextLine) {
            nextLine = line + 1;
            float lineBottom = lineHeight * nextLine;
            float spacing = line * lineSpacing;
            float baseOffset = 0;
            if (lineBottom + spacing - baseOffset + offsetY > rect.bottom - rect.top) {
                break;
            }
            int start = lineStarts[line];
            int afterStart = start + 1;
            // A line that starts with '\n' skips it, unless that '\n' is the last character of
            // text.
            if (text.length() > afterStart) {
                String firstCharacter = text.substring(start, afterStart);
                if (Intrinsics.areEqual("\n", firstCharacter)) {
                    start = afterStart;
                }
            }
            int end;
            if (nextLine < lineCount) {
                end = lineStarts[nextLine];
            } else {
                end = text.length();
            }
            if (start < end) {
                String lineText = text.substring(start, end);
                int textWidth = bmp.measureTextWidth(lineText);
                int x;
                if (align == 2) {
                    x = (int) (rect.right - textWidth);
                } else {
                    float left;
                    // Centring splits the spare width evenly: left 10, right 110 and text width 40
                    // give x = (100 - 40) / 2 + 10 = 40. Right alignment instead puts the text's
                    // end at rect.right.
                    if (align == 7 || align == 3) {
                        float rectLeft = rect.left;
                        left = (rect.right - rectLeft - textWidth) / 2 + rectLeft;
                    } else {
                        left = rect.left;
                    }
                    x = (int) left;
                }
                // Both branches draw the same substring at the same baseline; styled only switches
                // to drawStrokedText with styleColor and styleSize.
                if (!styled) {
                    String drawnText = text.substring(start, end);
                    bmp.drawText(x, (int) (rect.top + lineBottom + spacing - baseOffset + offsetY), drawnText);
                } else {
                    String drawnText = text.substring(start, end);
                    bmp.drawStrokedText(drawnText, x, (int) (rect.top + lineBottom + spacing - baseOffset + offsetY), styleColor, styleSize);
                }
            }
        }
    }

    /**
     * An exact match returns early. With ignoreCase it compares the uppercase forms, then the
     * lowercase forms of those, which also matches characters whose uppercase forms differ but
     * whose lowercase forms agree.
     */
    public static final boolean equalsIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(first);
        char secondUpper = Character.toUpperCase(second);
        if (firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper)) {
            return true;
        }
        return false;
    }

    /**
     * Applies the sRGB transfer curve to a channel of 0 to 255 and scales the result to 0 to 100.
     * Channel 255 gives 1.0 and so 100. Channel 10 gives 0.0392, which is on the linear part, so
     * the result is 0.0392 / 12.92 * 100 ≈ 0.30.
     */
    public static float srgbChannelToLinear(int channel) {
        float value = channel / 255.0f;
        if (value <= 0.04045f) {
            value /= 12.92f;
        } else {
            value = (float) Math.pow((value + 0.055f) / 1.055f, 2.4000000953674316d);
        }
        return value * 100.0f;
    }

    // Relative luminance Y for L* = 50.
    public static float midGrayLuminance() {
        // (66 / 116)^3 ≈ 0.1842, so the result is about 18.42.
        return (float) Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
    }

    public static synchronized ClassLoader getClassLoader() {
        if (classLoader == null) {
            classLoader = findContextClassLoader();
        }
        return classLoader;
    }

    /**
     * Returns the context class loader the loader thread holds at the moment of the call.
     * createLoaderThread sets that loader to null before starting a new thread, so a non-null
     * result needs it to have been set afterwards. A SecurityException is logged and yields null.
     */
    public static synchronized ClassLoader findContextClassLoader() {
        ClassLoader classLoader = null;
        if (loaderThread == null) {
            loaderThread = createLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }
        synchronized (loaderThread) {
            try {
                classLoader = loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                String message = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", message.length() != 0 ? "Failed to get thread context classloader ".concat(message) : new String("Failed to get thread context classloader "));
            }
        }
        return classLoader;
    }

    /**
     * Looks under the main thread's thread group for a group named dynamiteLoader and creates it
     * when absent. It then looks in that group for a thread named GmsDynamite and starts a new
     * LoaderThread when none exists. Returns null when the main thread has no group, as after it
     * has ended, or when enumeration throws SecurityException.
     */
    public static synchronized Thread createLoaderThread() {
        ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (threadGroup == null) {
            return null;
        }
        Thread thread = null;
        // The lock on Void.class is process-wide, so two callers cannot both miss the group or
        // thread and each create another.
        synchronized (Void.class) {
            try {
                int activeGroupCount = threadGroup.activeGroupCount();
                ThreadGroup[] groups = new ThreadGroup[activeGroupCount];
                // ThreadGroup.enumerate with an array recurses into subgroups, so a matching group
                // or thread nested deeper is found as well.
                threadGroup.enumerate(groups);
                ThreadGroup loaderGroup = null;
                for (int groupIndex = 0; groupIndex < activeGroupCount; groupIndex++) {
                    ThreadGroup candidateGroup = groups[groupIndex];
                    if ("dynamiteLoader".equals(candidateGroup.getName())) {
                        loaderGroup = candidateGroup;
                        break;
                    }
                }
                if (loaderGroup == null) {
                    loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                }
                int activeCount = loaderGroup.activeCount();
                Thread[] threads = new Thread[activeCount];
                loaderGroup.enumerate(threads);
                for (int threadIndex = 0; threadIndex < activeCount; threadIndex++) {
                    Thread candidateThread = threads[threadIndex];
                    if ("GmsDynamite".equals(candidateThread.getName())) {
                        thread = candidateThread;
                        break;
                    }
                }
                if (thread == null) {
                    thread = new LoaderThread(loaderGroup);
                    thread.setContextClassLoader(null);
                    thread.start();
                }
            } catch (SecurityException e) {
                String message = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", message.length() != 0 ? "Failed to enumerate thread/threadgroup ".concat(message) : new String("Failed to enumerate thread/threadgroup "));
            }
        }
        return thread;
    }
}
