/*
 * Supplies the random sources; the base class returns a new SecureRandomSources on every call.
 */
package app.compat;

import app.random.RandomSources;
import app.random.SecureRandomSources;

// Platform-specific implementations; subclasses override what their platform does better.
public class CompatFactory {
    public RandomSources createCompat() {
        return new SecureRandomSources();
    }
}
