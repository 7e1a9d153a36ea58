import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;

/**
 * The start example: plays the game under Robolectric from -Dsteps ("wait N", "tap NAME", "drag NAME", "back",
 * separated by ';'), printing the scene, gold, day, stage and the visible texts after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    @Test
    public void play() throws Exception {
        String steps = System.getProperty("steps", "");
        GameDriver.start();
        print("start");
        for (String step : (steps.isBlank() ? "wait 30;tap back;wait 80" : steps).split(";")) {
            String[] word = step.trim().split("\\s+", 2);
            switch (word[0]) {
                case "wait" -> GameDriver.frames(Integer.parseInt(word[1]));
                case "tap" -> GameDriver.tap(word[1]);
                case "drag" -> GameDriver.drag(word[1]);
                case "back" -> GameDriver.back();
                default -> throw new IllegalArgumentException("unknown step: " + step);
            }
            print(step.trim());
        }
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
