package app.measurement;

/**
 * Adds no members; subclasses inherit ParcelableBase unchanged through it.
 */
public abstract class ParcelableBaseImpl extends ParcelableBase {}
