/*
 * Plays the game under Robolectric from a script of steps: play() reads -Dsteps, starts the game
 * through GameDriver, and turns each step's first word into one driver call. After every step it
 * prints the status line and the visible texts. swipe scales fractions of the view into pixels.
 * end() stops the game so the next test starts from reset static state.
 */
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;

/**
 * The start example: plays the game under Robolectric from -Dsteps ("wait N", "tap NAME", "drag NAME", "tap X Y",
 * "swipe X Y X2 Y2" in fractions of the view, "back", separated by ';'), printing the scene, gold, day, stage and
 * the visible texts after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    @Test
    public void play() throws Exception {
        String steps = System.getProperty("steps", "");
        GameDriver.start();
        print("start");
        // A blank or absent property falls back to a short default script. Each step is split on
        // whitespace, so "tap 0.5 0.5" has three words and is taken as coordinates, while "tap
        // back" has two words and names an element.
        for (String step : (steps.isBlank() ? "wait 30;tap back;wait 80" : steps).split(";")) {
            String[] word = step.trim().split("\\s+");
            switch (word[0]) {
                case "wait" -> GameDriver.frames(Integer.parseInt(word[1]));
                case "tap" -> {
                    if (word.length == 3) {
                        swipe(word[1], word[2], word[1], word[2], 0);
                    } else {
                        GameDriver.tap(word[1]);
                    }
                }
                case "swipe" -> swipe(word[1], word[2], word[3], word[4], 10);
                case "drag" -> GameDriver.drag(word[1]);
                case "back" -> GameDriver.back();
                default -> throw new IllegalArgumentException("unknown step: " + step);
            }
            print(step.trim());
        }
    }

    /** A swipe (a tap when steps is 0) between positions given in fractions of the view. */
    static void swipe(String x, String y, String x2, String y2, int steps) throws InterruptedException {
        // The size is read when the step runs, so on a 480 by 800 view, 0.5 0.5 becomes pixel
        // (240, 400).
        float w = GameDriver.view.getWidth(), h = GameDriver.view.getHeight();
        GameDriver.swipe(Float.parseFloat(x) * w, Float.parseFloat(y) * h, Float.parseFloat(x2) * w, Float.parseFloat(y2) * h, steps);
    }

    static void print(String step) {
        System.out.println("> " + step);
        System.out.println(GameDriver.status());
        GameDriver.texts().forEach(t -> System.out.println("text " + t));
    }

    @After
    public void end() {
        GameDriver.stop();
    }
}
