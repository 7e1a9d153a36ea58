/*
 * getImpl lets each subclass choose the generator behind nextInt and nextRatio. Both static
 * sources are the same single instance, built by ApiLevelFactory when the class loads.
 */
package app.random;

import app.platform.ApiLevelFactory;

import java.util.Random;

// A source of random numbers over a java.util.Random; the default one is chosen by API level.
public abstract class RandomSources {

    public static final RandomSources rollSource = new ApiLevelFactory().createCompat();
    public static final RandomSources ratioSource = rollSource;

    public abstract Random getImpl();

    // A uniform int in 0 until the bound (exclusive).
    public int nextInt(int until) {
        // java.util.Random throws IllegalArgumentException when until is 0 or negative.
        return getImpl().nextInt(until);
    }

    // A uniform double in 0 (inclusive) until 1 (exclusive).
    public double nextRatio() {
        return getImpl().nextDouble();
    }
}
