/*
 * Every getImpl call returns the same SecureRandom, created along with the object.
 */
package app.random;

import java.security.SecureRandom;
import java.util.Random;

// The source for API level 24 and newer: one thread-safe SecureRandom.
public final class SecureRandomSources extends RandomSources {
    private final SecureRandom random = new SecureRandom();

    @Override
    public Random getImpl() {
        return random;
    }
}
