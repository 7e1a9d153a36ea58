/*
 * Turns touch events on the surface view into TouchPoint objects, one per pointer, each tagged
 * with a state code. Each point's coordinates are also mapped to -1..1, and the points are
 * appended to the scene's touchPoints queue. Actions outside the six handled kinds are consumed
 * without queueing anything.
 */
package app.lottery;

import android.view.MotionEvent;
import android.view.View;

import app.picture.TouchPoint;
import app.scene.PointerQueue;
import com.calvitor.gxlibrarym.GxSurfaceView;
import kotlin.jvm.internal.Intrinsics;
import engine.GxRenderer;

import java.util.ArrayList;

public final class TouchListener implements View.OnTouchListener {
    public final GxSurfaceView surfaceView;

    public TouchListener(GxSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GxSurfaceView surface = surfaceView;
        Intrinsics.checkNotNullParameter(surface, "this$0");
        Intrinsics.checkNotNullExpressionValue(event, "event");
        ArrayList<TouchPoint> list = new ArrayList<>();
        int stateCode = 1;
        // The masked action maps to these codes: 1 down, 2 move, 3 up, 4 cancel, 5 secondary
        // pointer down and 6 secondary pointer up.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                stateCode = 1;
                break;
            case MotionEvent.ACTION_UP:
                stateCode = 3;
                break;
            case MotionEvent.ACTION_MOVE:
                stateCode = 2;
                break;
            case MotionEvent.ACTION_CANCEL:
                stateCode = 4;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                stateCode = 5;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                stateCode = 6;
                break;
            default:
                return true;
        }
        // Every pointer in the event is reported with the same code, not only the pointer whose
        // action fired.
        for (int index = 0; index < event.getPointerCount(); index++) {
            list.add(new TouchPoint(event.getX(index), event.getY(index), stateCode, event.getPointerId(index)));
        }
        GxRenderer game = surface.game;
        if (game == null) {
            // The surface's game must be set before any touch arrives, or this throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("main");
            throw null;
        }
        // Map pixel coordinates to the range -1..1.
        for (TouchPoint point : list) {
            // Both axes use the same formula, so the top-left corner maps to -1,-1. On a 1080-wide
            // game, x=270 gives 540/1080 - 1 = -0.5.
            point.normX = ((point.x * 2.0f) / game.width) - 1.0f;
            point.normY = ((point.y * 2.0f) / game.height) - 1.0f;
        }
        PointerQueue pointerQueue = game.scene;
        // With no scene the points are dropped, and the event is still consumed.
        if (pointerQueue != null) {
            pointerQueue.touchPoints.addAll(list);
        }
        return true;
    }
}
