package app.randomimpl;

import app.random.RandomSources;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

// The source for API level 24 and newer: the calling thread's ThreadLocalRandom.
public final class LegacyRandomSources extends RandomSources {
    @Override
    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
