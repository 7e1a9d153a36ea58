/*
 * Zero-argument callback that does nothing and returns Unit. The single INSTANCE can be shared
 * wherever an empty action is needed.
 */
package app.scene2;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
