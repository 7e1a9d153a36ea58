/*
 * Checks that each ServiceTask subclass makes exactly one IAppMeasurementService call, with its
 * arguments in the expected order. A dynamic proxy records the method name and renders each
 * argument through show. The task is then run again with no service, which must not overwrite that
 * record. Tasks holding a ResultCallback are expected to answer it with null on that failing run,
 * which appends "-> null". Tasks built on the ServiceLifecycle rather than the holder are expected
 * to wrap the activity and pass the elapsed timestamp.
 */
package app.measurement;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.wrapper.ObjectWrapper2;

@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest {
    final Activity act = Robolectric.buildActivity(Activity.class).get();
    final ServiceHolder h = new ServiceHolder();
    final ServiceLifecycle l = new ServiceLifecycle(h);
    final Bundle b = new Bundle();
    String call;
    /**
     * The callback appends whatever its first argument is, so a null answer shows as " -> null".
     */
    final ResultCallback cb = (ResultCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ResultCallback.class}, (p, m, a) -> call += " -> " + a[0]);

    /**
     * Renders an argument as a short token: one "w" per ObjectWrapper2 layer, T or E for the
     * task's own two timestamps, ? for any other long, a sorted key set for a bundle, and act or
     * cb for the fixtures.
     */
    String show(Object a, ServiceTask task) {
        if (a instanceof ObjectWrapper2) return "w" + show(((ObjectWrapper2<?>) a).wrapped, task);
        // Matching against the task's own fields keeps the expected strings independent of the
        // clock.
        if (a instanceof Long) return a.equals(task.timestamp) ? "T" : a.equals(task.elapsedTimestamp) ? "E" : "?";
        // TreeSet sorts the keys, so the rendering does not depend on the bundle's iteration
        // order.
        if (a instanceof Bundle) return new TreeSet<>(((Bundle) a).keySet()).toString();
        return a == act ? "act" : a == cb ? "cb" : String.valueOf(a);
    }

    // Runs the task against a recording service, then with no service (a failure, answered or not).
    void check(String expected, ServiceTask task) {
        h.service = (IAppMeasurementService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAppMeasurementService.class}, (p, m, args) -> {
                    call = m.getName();
                    for (Object a : args) call += " " + show(a, task);
                    return null;
                });
        task.run();
        // With the service gone, the second run must take the failure path and leave the recorded
        // call in place.
        h.service = null;
        task.run();
        assertEquals(expected, call);
    }

    @Test
    public void eachTaskMakesItsOneCall() {
        b.putString("k", "v");
        Bundle saved = new Bundle(b);
        // saved holds k plus b nested under the screen_service key.
        saved.putBundle("com.google.app_measurement.screen_service", b);
        check("getCurrentScreenName cb -> null", new ActivityCallbackTask(h, cb));
        // On the lifecycle, the activity arrives wrapped once, with the elapsed timestamp.
        check("onActivityResumed wact E", new ActivityCallbackTask(l, act));
        check("setDefaultEventParameters [k] T", new ActivityLifecycleTask(h, b, 0));
        check("getGmpAppId cb -> null", new ActivityLifecycleTask(h, cb, 1));
        check("onActivitySaveInstanceState wact E", new ActivityLifecycleTask(l, act));
        check("setSessionParameters [k] T", new ActivityTask(h, b, 0));
        check("setStringProperty p E", new ActivityTask(h, "p", 1));
        check("unregisterOnMeasurementEventListener cb -> null", new ActivityTask(h, cb, 2));
        check("onActivityStarted wact E", new ActivityTask(l, act));
        // The holder variant calls initialize with a fixed message, the wrapped "d" and two
        // wrapped nulls.
        check("initialize Error with data collection. Data lost. wd wnull wnull", new ErrorDataTask(h, "d"));
        check("onActivityStoppedWithCallback wact cb E", new ErrorDataTask(l, act, cb));
        check("logEventInternal n o [k]", new LogEventTask(h, "n", "o", b));
        check("getUserProperties o n true cb -> null", new GetUserPropertiesTask(h, "o", "n", true, cb));
        check("getAppInstanceId cb -> null", new GetAppInstanceIdTask(h, cb));
        check("onActivityPaused wact E", new GetAppInstanceIdTask(l, act));
        check("setConditionalProperties [k] cb T -> null", new ScreenStateTask(h, b, cb));
        // Only the screen_service key shows, so the task is expected to pass on a bundle holding
        // just that entry and to drop k.
        check("onActivityCreated wact [com.google.app_measurement.screen_service] E", new ScreenStateTask(l, saved, act));
        check("setEventInterceptor cb -> null", new SetEventInterceptorTask(h, cb));
        check("getMaxUserProperties o cb -> null", new GetMaxUserPropertiesTask(h, "o", cb));
        check("setCurrentScreen wact s c T", new SetCurrentScreenTask(h, act, "s", "c"));
        check("setUserId u T", new SetUserIdTask(h, "u"));
        check("onActivityDestroyed wact E", new SetUserIdTask(l, act));
        check("getConditionalUserProperties o n cb -> null", new GetConditionalUserPropertiesTask(h, "o", "n", cb));
    }
}
