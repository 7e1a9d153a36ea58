package app.wrapper;

// Stand-in for Play services' dynamic.ObjectWrapper: a local IObjectWrapper binder holding one object.
public final class ObjectWrapper2<T> extends ObjectWrapper.Stub {
    /**
     * A public field here; the library keeps it private and offers static wrap and unwrap.
     */
    public final T wrapped;

    public ObjectWrapper2(T wrapped) {
        this.wrapped = wrapped;
    }
}
