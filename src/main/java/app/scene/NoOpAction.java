/*
 * A Kotlin Function0 whose invoke does nothing and returns Unit; callers can reuse the shared
 * static instance instead of creating new ones.
 */
package app.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** 아무 것도 하지 않는 기본 액션. */
public final class NoOpAction extends Lambda implements Function0 {

    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
