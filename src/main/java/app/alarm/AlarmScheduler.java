/*
 * Schedules and cancels exact wake-up alarms that deliver a delay-met intent for a work spec.
 * setAlarm first looks up the alarm id stored for the work spec. If one is found, it cancels and
 * re-arms the alarm under that id. Otherwise it takes the next id from a stored counter inside a
 * locked transaction, records the pairing and arms the alarm. The id is the PendingIntent request
 * code, so cancelAlarm matches an alarm only when given the same id.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.PreferenceDaoImpl;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;

public final class AlarmScheduler {

    public static final String TAG = Logger.tagWithPrefix("Alarms");

    public static void setAlarm(Context context, WorkManagerImpl workManagerImpl, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);

        // Reusing the stored id makes the new PendingIntent match the old one, so the earlier
        // trigger time is replaced rather than a second alarm being added.
        if (systemIdInfo != null) {
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            setAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
            return;
        }

        // If the systemIdInfo was null, then generate one
        synchronized (IdGenerator.class) {
            // The class lock and the transaction stop two callers from reading the same counter
            // value and handing out one id twice.
            WorkDatabase db = workManagerImpl.workDatabase;
            db.beginTransaction();
            try {
                PreferenceDaoImpl preferenceDao = (PreferenceDaoImpl) db.preferenceDao();
                Long nextAlarmId = preferenceDao.getLongValue("next_alarm_manager_id");
                // An absent counter starts at 0. A stored 41 gives this work spec id 41 and writes
                // 42 back, and Integer.MAX_VALUE wraps the next value to 0 instead of overflowing.
                int id = nextAlarmId != null ? nextAlarmId.intValue() : 0;
                systemIdInfo = new SystemIdInfo(workSpecId, id);
                int nextId = id == Integer.MAX_VALUE ? 0 : id + 1;

                PreferenceDao dao = db.preferenceDao();
                Preference preference = new Preference("next_alarm_manager_id", nextId);
                ((PreferenceDaoImpl) dao).insertPreference(preference);

                db.setTransactionSuccessful();
            } finally {
                // Ending without setTransactionSuccessful, as when a DAO call throws, rolls back,
                // so the counter is not advanced.
                db.endTransaction();
            }
        }

        // Once saved, the pairing makes later calls for this work spec take the reuse branch
        // above.
        systemIdInfoDao.insertSystemIdInfo(systemIdInfo);

        setAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
    }

    private static void setAlarm(Context context, String workSpecId, int alarmId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = CommandHandler.createDelayMetIntent(context, workSpecId);
        PendingIntent pendingIntent = PendingIntent.getService(
                context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = CommandHandler.createDelayMetIntent(context, workSpecId);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled for an id that was never armed.
        PendingIntent pendingIntent = PendingIntent.getService(
                context, alarmId, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }
}
