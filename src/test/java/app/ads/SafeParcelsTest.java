/*
 * Checks that four parcelable types survive a write-and-read trip through an Android Parcel, and
 * that their creators skip field ids they do not know. roundTrip writes the value, rewinds the
 * parcel and reads it back through the given creator. withUnknownField builds an object by hand
 * with an extra string field 99 placed before one boolean field. Each creator must step over field
 * 99 and still read the boolean. Robolectric supplies working Parcel and Binder classes on the
 * JVM.
 */
package app.ads;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads2.AdConfigParcel;
import app.ads2.AppEventListenerProxy;
import app.measurement.EventParcel;
import com.google.android.gms.ads.VideoOptions;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelsTest {
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so reading without this rewind would
        // find nothing.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    // An object holding an unknown field 99 before a boolean field.
    static Parcel withUnknownField(int booleanId) {
        Parcel parcel = Parcel.obtain();
        // The returned position is what finishObjectHeader needs to fill in the object's length,
        // so the two calls must stay paired around the fields.
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeString(parcel, 99, "unknown");
        // The boolean is written as true because false is the default, so reading true proves the
        // reader reached this field past field 99.
        SafeParcelWriter.writeBoolean(parcel, booleanId, true);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsComeBackEqual() {
        Binder listener = new Binder(), callback = new Binder();
        // A local Binder read back in the same process is the same object, so assertSame can check
        // identity for the raw callback binder.
        AppEventParcel event = roundTrip(new AppEventParcel(true, listener, callback), AppEventParcel.CREATOR);
        assertTrue(event.flag);
        assertTrue(event.listener instanceof AppEventListenerProxy);
        assertSame(listener, event.listener.asBinder());
        assertSame(callback, event.callbackBinder);
        // A null listener is expected to come back as null, not as a proxy around nothing.
        assertNull(roundTrip(new AppEventParcel(false, null, null), AppEventParcel.CREATOR).listener);

        BinderParcel binder = roundTrip(new BinderParcel(true, callback), BinderParcel.CREATOR);
        assertTrue(binder.flag);
        assertSame(callback, binder.binder);

        AdConfigParcel config = roundTrip(new AdConfigParcel(new VideoOptions(true, false, true)), AdConfigParcel.CREATOR);
        // Joining the three flags into one string lets a single assertion check all of them in
        // their order.
        assertEquals("true false true", config.customControlsRequested + " " + config.startMuted + " " + config.clickToExpand);

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        EventParcel e = roundTrip(new EventParcel(7L, 8L, true, "t", null, "o", extras, "s"), EventParcel.CREATOR);
        // The null name reads back as null, which string concatenation turns into the word null in
        // the expected text.
        assertEquals("7 8 true t null o v s", e.eventId + " " + e.timestamp + " " + e.enabled + " " + e.type + " "
                + e.name + " " + e.origin + " " + e.extras.getString("k") + " " + e.source);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        // The boolean's id differs per type: 1 for the flag of the first two types, 4 for
        // clickToExpand and 3 for enabled, each matching the id that type reads it under.
        assertTrue(AppEventParcel.CREATOR.createFromParcel(withUnknownField(1)).flag);
        assertTrue(BinderParcel.CREATOR.createFromParcel(withUnknownField(1)).flag);
        assertTrue(AdConfigParcel.CREATOR.createFromParcel(withUnknownField(4)).clickToExpand);
        assertTrue(EventParcel.CREATOR.createFromParcel(withUnknownField(3)).enabled);
    }
}
