package app.tiles;

import q4.Unit;
import functions.Function0;
import runtime.Lambda;

/**
 * Same no-op callback; configure installs it in every sequence it sets up.
 */
public final class NoopCallback extends Lambda implements Function0 {
    public static final NoopCallback INSTANCE = new NoopCallback();

    public NoopCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
