package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

// Stand-in for Play services' AbstractSafeParcelable: the Parcelable base of the SafeParcel classes.
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
