/*
 * Checks AlarmScheduler against Robolectric's shadow AlarmManager and the preference and system-id
 * stores of a WorkManagerImpl. The next-id counter is seeded at Integer.MAX_VALUE, so the first
 * alarm takes that id and the stored counter wraps to 0. A second setAlarm for the same work id
 * reuses the stored id and replaces the alarm instead of adding one. cancelAlarm with that id
 * removes it.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    @Test
    public void storesWrappedIdReusesItAndCancels() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        WorkManagerImpl wm = new WorkManagerImpl();
        PreferenceDaoImpl prefs = (PreferenceDaoImpl) wm.workDatabase.preferenceDao();
        // Seeding at the largest int forces the wrap path on the very first id handed out.
        prefs.insertPreference(new Preference("next_alarm_manager_id", Integer.MAX_VALUE));

        AlarmScheduler.setAlarm(context, wm, "w1", 1000L);
        assertEquals(Integer.MAX_VALUE, wm.workDatabase.systemIdInfoDao().getSystemIdInfo("w1").systemId);
        // After MAX_VALUE is handed out, the next stored value is 0 rather than an overflowed
        // negative number.
        assertEquals(Long.valueOf(0), prefs.getLongValue("next_alarm_manager_id"));
        assertEquals(1000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        AlarmScheduler.setAlarm(context, wm, "w1", 2000L);
        assertEquals(Integer.MAX_VALUE, wm.workDatabase.systemIdInfoDao().getSystemIdInfo("w1").systemId);
        assertEquals(Long.valueOf(0), prefs.getLongValue("next_alarm_manager_id"));
        // Reusing the id makes the second alarm replace the first, so only one is scheduled, now
        // at 2000.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Cancelling needs both the work id and the system id that setAlarm stored.
        AlarmScheduler.cancelAlarm(context, "w1", Integer.MAX_VALUE);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
