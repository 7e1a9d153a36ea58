/*
 * Checks that ServiceLocator.getInstance keeps a single instance: a second call with a different
 * TaskExecutor returns the first object. That instance holds WorkManager's battery-charging,
 * battery-not-low, network-state and storage-not-low trackers. The storage tracker keeps the
 * executor passed on the first call, so executors given later are ignored.
 */
package app.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {
    @Test
    public void holderCreatesItsFourTrackersOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty executor is enough because the test only compares its identity.
        TaskExecutor executor = new TaskExecutor() { };
        ServiceLocator locator = ServiceLocator.getInstance(context, executor);
        // The second executor is a distinct object, so returning the same locator shows the later
        // argument was not used to build a new one.
        assertSame(locator, ServiceLocator.getInstance(context, new TaskExecutor() { }));
        assertTrue(locator.batteryChargingTracker instanceof BatteryChargingTracker && locator.batteryNotLowTracker instanceof BatteryNotLowTracker
                && locator.networkStateTracker instanceof NetworkStateTracker && locator.storageNotLowTracker instanceof StorageNotLowTracker);
        assertSame(executor, ((StorageNotLowTracker) locator.storageNotLowTracker).taskExecutor);
    }
}
