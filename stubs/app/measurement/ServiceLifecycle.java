package app.measurement;

// Stand-in for the measurement SDK's activity lifecycle callbacks: they report to the holder's service.
public class ServiceLifecycle {
    public final ServiceHolder holder;

    public ServiceLifecycle(ServiceHolder holder) {
        this.holder = holder;
    }
}
