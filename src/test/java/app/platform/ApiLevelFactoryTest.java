/*
 * Checks that under the SDK level Robolectric runs, 35, createCompat picks SecureRandomSources and
 * RandomSources.rollSource is one too.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.random.RandomSources;
import app.random.SecureRandomSources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiLevelFactoryTest {
    @Test
    public void newApiLevelPicksSecureSource() {
        // Pinning the level first means a change in the runner's SDK fails here and points at the
        // cause, not at the type checks below.
        assertEquals(Integer.valueOf(35), ApiLevelFactory.BuildVersion.sdkInt);
        assertTrue(new ApiLevelFactory().createCompat() instanceof SecureRandomSources);
        assertTrue(RandomSources.rollSource instanceof SecureRandomSources);
    }
}
