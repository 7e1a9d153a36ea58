package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

// Stand-in for the measurement SDK's IBundleReceiver: receives a call's result bundle.
public interface ResultCallback extends IInterface {
    void deliverResult(Bundle result);
}
