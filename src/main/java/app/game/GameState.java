/*
 * Keeps the player's progress in static fields and arrays that callers change directly. It
 * persists that progress by writing line-based text through SaveManager.instance. addAchieveValue
 * increments one counter and saves at once. loadInts copies the parsed tokens of one keyed line
 * back into an array. SaveManager.instance must be set before any save, or saveContent throws.
 */
package app.game;

import java.util.HashMap;
import java.util.List;
import loader.SaveFile;
import app.util.SaveManager;

/**
 * Process-wide static state, all written by saveContent.
 */
public final class GameState {
    public static long gold = 500;
    public static int day = 0;
    public static int stage = 0;
    public static int turns = 0;
    public static int bonusTurns = 0;
    public static int standAloneCount = 0;
    public static long standAloneTotal = 0;
    public static int score = 0;
    public static final Integer[] upgradeLevels = {0, 0, 0, 0, 0, 0, 0, 0};
    public static final Integer[] rpgItemLevels = {0, 0, 0, 0, 0};
    public static final Integer[] achieveLevels = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final Integer[] achieveValues = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final Integer[] helpDialog = {0, 0, 0, 0, 0, 0, 0, 0};
    public static final Integer[] settings = {1, 1, 1, 1, 0, 1};

    /**
     * level indexes achieveValues, so it must lie in 0–14. Every call writes the whole save again,
     * so ten increments mean ten writes.
     */
    public static void addAchieveValue(int level, int amount) {
        Integer[] values = achieveValues;
        values[level] = Integer.valueOf(values[level].intValue() + amount);
        saveContent();
    }

    public static String joinValues(Integer[] values) {
        String result = "";
        for (Integer value : values) {
            // Each value gets a leading space, so {1, 2} becomes " 1 2", which can follow a label
            // such as "upgrade" directly.
            result = result + " " + value.intValue();
        }
        return result;
    }

    public static void clearValues(Integer[] values) {
        for (int i = 0; i < values.length; i++) {
            values[i] = 0;
        }
    }

    // Serialises the whole state and hands it to the save file.
    public static void saveContent() {
        // Each line is a key followed by space-separated values. Most lines end with three extra
        // zeros, but help_dialog and rpg_item do not. The stand_alone line writes the total before
        // the count.
        String content = "user " + gold + " " + day + " " + stage + " " + turns + " " + bonusTurns + " " + score + " 0 0 0\nupgrade" + joinValues(upgradeLevels) + " 0 0 0\nachieve_level" + joinValues(achieveLevels) + " 0 0 0\nachieve_value" + joinValues(achieveValues) + " 0 0 0\nsetting" + joinValues(settings) + " 0 0 0\nstand_alone " + standAloneTotal + " " + standAloneCount + " 0 0 0\nhelp_dialog" + joinValues(helpDialog) + "\nrpg_item" + joinValues(rpgItemLevels);
        SaveFile saveFile = SaveManager.instance;
        if (saveFile == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        saveFile.write(content);
    }

    /**
     * content must map key to a List of String tokens with at least target.length entries. Extra
     * tokens, such as the trailing zeros, are ignored. A missing key leaves target unchanged, and
     * a non-numeric token throws NumberFormatException.
     */
    public static void loadInts(HashMap content, String key, Integer[] target) {
        if (content.containsKey(key)) {
            Object value = content.get(key);
            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
            List entries = (List) value;
            for (int i = 0; i < target.length; i++) {
                target[i] = Integer.parseInt((String) entries.get(i));
            }
        }
    }
}
