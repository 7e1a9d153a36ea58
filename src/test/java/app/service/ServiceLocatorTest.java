package app.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.task.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {
    @Test
    public void holderCreatesItsFourTrackersOnce() {
        Context context = RuntimeEnvironment.getApplication();
        TaskExecutor executor = new TaskExecutor() { };
        ServiceLocator locator = ServiceLocator.getInstance(context, executor);
        assertSame(locator, ServiceLocator.getInstance(context, new TaskExecutor() { }));
        assertTrue(locator.dataLoader instanceof DataLoader && locator.spriteLoader instanceof SpriteLoader
                && locator.resourceLoader instanceof ResourceLoader && locator.fontLoader instanceof FontLoader);
        assertSame(executor, ((FontLoader) locator.fontLoader).taskExecutor);
    }
}
