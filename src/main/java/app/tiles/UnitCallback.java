/*
 * Kotlin no-argument function that does nothing and returns Unit. TileSequence uses it as its
 * default callback until configure replaces it.
 */
package app.tiles;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitCallback extends Lambda implements Function0 {
    public static final UnitCallback INSTANCE = new UnitCallback();

    public UnitCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
