package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

// Stand-in for Play services' SafeParcelWriter. Each field is an int header (size << 16 | id), or
// (0xFFFF0000 | id) followed by an int size, then the value. Null values are left out.
public final class SafeParcelWriter {
    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    // Writes a header whose size follows later; returns the position where the value starts.
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        // Null is always left out; the library's writers take a writeNull flag that can write an
        // empty field instead.
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }
}
