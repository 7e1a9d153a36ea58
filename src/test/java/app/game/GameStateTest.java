package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import app.lottery.DataSource;
import app.util.SaveManager;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {
    @Test
    public void savedLinesLoadBackIntoTheArrays() {
        SaveManager.instance = new DataSource(RuntimeEnvironment.getApplication());
        GameState.upgradeLevels[3] = 4;
        GameState.achieveValues[14] = 7;
        GameState.addAchieveValue(LevelRegistry.lottoAchieveId, 2);
        String text = SaveManager.instance.readText();
        assertTrue(text.startsWith("user 500 0 0 0 0 0 0 0 0\nupgrade 0 0 0 4 0 0 0 0 0 0 0\n"));

        GameState.clearValues(GameState.upgradeLevels);
        GameState.clearValues(GameState.achieveValues);
        // Parsed as the start parses the save: a key, then its values.
        HashMap<String, List<String>> saved = new HashMap<>();
        for (String line : text.split("\n")) {
            List<String> parts = Arrays.asList(line.split(" "));
            saved.put(parts.get(0), parts.subList(1, parts.size()));
        }
        GameState.loadInts(saved, "upgrade", GameState.upgradeLevels);
        GameState.loadInts(saved, "achieve_value", GameState.achieveValues);
        GameState.loadInts(saved, "missing", GameState.helpDialog);
        assertArrayEquals(new Integer[]{0, 0, 0, 4, 0, 0, 0, 0}, GameState.upgradeLevels);
        assertArrayEquals(new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 7}, GameState.achieveValues);
        GameState.clearValues(GameState.upgradeLevels);
        GameState.clearValues(GameState.achieveValues);
    }
}
