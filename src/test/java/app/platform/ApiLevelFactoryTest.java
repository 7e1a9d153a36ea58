package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.random.RandomSources;
import app.randomimpl.LegacyRandomSources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiLevelFactoryTest {
    @Test
    public void newApiLevelPicksThreadLocalSource() {
        assertEquals(Integer.valueOf(35), ApiLevelFactory.BuildVersion.sdkInt);
        assertTrue(new ApiLevelFactory().createCompat() instanceof LegacyRandomSources);
        assertTrue(RandomSources.rollSource instanceof LegacyRandomSources);
    }
}
