/*
 * Every getImpl call returns the same java.util.Random, created along with the object.
 */
package app.randomimpl;

import app.random.RandomSources;

import java.util.Random;

// The source for old API levels: one thread-safe java.util.Random.
public final class LegacyRandomSources extends RandomSources {
    private final Random random = new Random();

    @Override
    public Random getImpl() {
        return random;
    }
}
