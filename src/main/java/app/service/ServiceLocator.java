package app.service;

import android.content.Context;
import android.util.SparseArray;

import app.task.TaskExecutor;

public final class ServiceLocator {

    public static ServiceLocator instance;

    public Object dataLoader;
    public Object fontLoader;
    public Object resourceLoader;
    public Object spriteLoader;

    /**
     * Loaders get the application context, so the static instance never keeps an activity alive.
     */
    public ServiceLocator(Context context, TaskExecutor dataLoader) {
        Context applicationContext = context.getApplicationContext();
        this.dataLoader = new DataLoader(applicationContext, dataLoader);
        this.spriteLoader = new SpriteLoader(applicationContext, dataLoader);
        this.resourceLoader = new ResourceLoader(applicationContext, dataLoader);
        this.fontLoader = new FontLoader(applicationContext, dataLoader);
    }

    /**
     * Stores empty containers where the other constructor stores loaders. This is why the fields
     * are typed Object.
     */
    public ServiceLocator() {
        this.dataLoader = new android.util.ArrayMap<>();
        this.spriteLoader = new SparseArray<>();
        this.resourceLoader = new android.util.LongSparseArray<>();
        this.fontLoader = new android.util.ArrayMap<>();
    }

    /**
     * 싱글톤 ServiceLocator를 반환한다. 없으면 새로 생성한다.
     *
     * @param context        context
     * @param defaultLoader  각 로더에 전달할 TaskExecutor
     * @return ServiceLocator Instance
     */
    public static synchronized ServiceLocator getInstance(Context context, TaskExecutor defaultLoader) {
        // Only the first call's arguments are used, and later ones are ignored.
        if (instance == null) {
            instance = new ServiceLocator(context, defaultLoader);
        }
        return instance;
    }
}
