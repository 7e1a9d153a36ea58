package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

// Stand-in for WorkManager's CommandHandler: the "delay met" command sent to SystemAlarmService.
public class CommandHandler {
    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return new Intent("ACTION_DELAY_MET")
                .setClassName(context, "androidx.work.impl.background.systemalarm.SystemAlarmService")
                .putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
