package app.service;

import android.content.Context;
import android.util.SparseArray;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class ServiceLocator {

    public static ServiceLocator instance;

    public Object batteryChargingTracker;
    public Object storageNotLowTracker;
    public Object networkStateTracker;
    public Object batteryNotLowTracker;

    /**
     * Trackers get the application context, so the static instance never keeps an activity alive.
     */
    public ServiceLocator(Context context, TaskExecutor taskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.batteryChargingTracker = new BatteryChargingTracker(applicationContext, taskExecutor);
        this.batteryNotLowTracker = new BatteryNotLowTracker(applicationContext, taskExecutor);
        this.networkStateTracker = new NetworkStateTracker(applicationContext, taskExecutor);
        this.storageNotLowTracker = new StorageNotLowTracker(applicationContext, taskExecutor);
    }

    /**
     * Stores empty containers where the other constructor stores trackers. This is why the fields
     * are typed Object.
     */
    public ServiceLocator() {
        this.batteryChargingTracker = new android.util.ArrayMap<>();
        this.batteryNotLowTracker = new SparseArray<>();
        this.networkStateTracker = new android.util.LongSparseArray<>();
        this.storageNotLowTracker = new android.util.ArrayMap<>();
    }

    /**
     * 싱글톤 ServiceLocator를 반환한다. 없으면 새로 생성한다.
     *
     * @param context        context
     * @param taskExecutor   각 트래커에 전달할 TaskExecutor
     * @return ServiceLocator Instance
     */
    public static synchronized ServiceLocator getInstance(Context context, TaskExecutor taskExecutor) {
        // Only the first call's arguments are used, and later ones are ignored.
        if (instance == null) {
            instance = new ServiceLocator(context, taskExecutor);
        }
        return instance;
    }
}
