package app.measurement;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Adds no members; subclasses inherit AbstractSafeParcelable unchanged through it.
 */
public abstract class ParcelableBaseImpl extends AbstractSafeParcelable {}
