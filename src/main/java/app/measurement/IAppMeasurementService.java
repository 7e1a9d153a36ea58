/*
 * Remote interface of the measurement service. The tasks in this package each call one of its
 * methods from execute, after checking that the holder has a service. Every method returns void
 * and can throw RemoteException, so methods that fetch data take a ResultCallback instead of
 * returning a value. The tasks that hold such a callback answer it with null when they fail.
 * Activities and other objects cross the interface wrapped in ObjectWrapper2.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import app.wrapper.ObjectWrapper2;

public interface IAppMeasurementService extends IInterface {
    void getAppInstanceId(ResultCallback callback) throws RemoteException;

    void logEventInternal(String name, String origin, Bundle args) throws RemoteException;

    void logEvent(String name, String origin, Bundle args, boolean enabled, boolean immediate, long timestamp) throws RemoteException;

    /**
     * Takes a whole EventParcel, unlike logEvent, which takes separate fields.
     */
    void logEventParcel(ObjectWrapper2 activity, EventParcel event, long timestamp) throws RemoteException;

    /**
     * ScreenStateTask passes only the screen service entry of the saved state here, or null if
     * there was no saved state.
     */
    void onActivityCreated(ObjectWrapper2 activity, Bundle savedInstanceState, long timestamp) throws RemoteException;

    void onActivityDestroyed(ObjectWrapper2 activity, long timestamp) throws RemoteException;

    void onActivityPaused(ObjectWrapper2 activity, long timestamp) throws RemoteException;

    void onActivityResumed(ObjectWrapper2 activity, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(ObjectWrapper2 activity, long timestamp) throws RemoteException;

    void onActivityStarted(ObjectWrapper2 activity, long timestamp) throws RemoteException;

    /**
     * This is the only activity callback that also takes a ResultCallback; ErrorDataTask kind 1
     * passes it through unwrapped.
     */
    void onActivityStoppedWithCallback(ObjectWrapper2 activity, ResultCallback callback, long timestamp) throws RemoteException;

    void setUserId(String userId, long timestamp) throws RemoteException;

    void setStringProperty(String value, long timestamp) throws RemoteException;

    void setUserProperty(String origin, String key, ObjectWrapper2 value, boolean overwrite, long timestamp) throws RemoteException;

    void setConditionalProperties(Bundle bundle, ResultCallback callback, long timestamp) throws RemoteException;

    void setDefaultEventParameters(Bundle args, long timestamp) throws RemoteException;

    void setSessionParameters(Bundle args, long timestamp) throws RemoteException;

    void unregisterOnMeasurementEventListener(ResultCallback callback) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, ResultCallback callback) throws RemoteException;

    void getUserProperties(String origin, String name, boolean includeInternal, ResultCallback callback) throws RemoteException;

    void getCurrentScreenName(ResultCallback callback) throws RemoteException;

    void getGmpAppId(ResultCallback callback) throws RemoteException;

    void getMaxUserProperties(String origin, ResultCallback callback) throws RemoteException;

    /**
     * ErrorDataTask sends a fixed message here, with data wrapped and both other wrappers holding
     * null.
     */
    void initialize(String message, ObjectWrapper2 data, ObjectWrapper2 updateReceiver, ObjectWrapper2 config) throws RemoteException;

    void setCurrentScreen(ObjectWrapper2 activity, String screenName, String screenClass, long timestamp) throws RemoteException;

    void setEventInterceptor(ResultCallback callback) throws RemoteException;
}
