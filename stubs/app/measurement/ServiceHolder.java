package app.measurement;

// Stand-in for the measurement SDK's service holder: the connected measurement service, or null.
public class ServiceHolder {
    public IAppMeasurementService service;
}
