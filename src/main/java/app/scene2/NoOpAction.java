package app.scene2;

/**
 * Does nothing. INSTANCE can be shared because the class keeps no state.
 */
public final class NoOpAction extends w4.f_2 implements v4.a_2 {

    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return q4.c.a;
    }
}
