/*
 * Describes one achievement: the title is fetched from the string table when the object is built,
 * and the level and progress are read live from the shared GameState arrays by id.
 */
package app.game;

import asset.loader.StringTable;

public final class Achievement {
    public final int id;
    public final int goal;
    public final String title;

    public final String describeLevel() {
        StringBuilder builder = new StringBuilder("Lv.");
        // Stored levels are zero-based, so a stored level of 0 shows as "Lv.1".
        builder.append(GameState.achieveLevels[id].intValue() + 1);
        builder.append(' ');
        builder.append(title);
        return builder.toString();
    }

    public Achievement(int id, int goal) {
        this.id = id;
        this.goal = goal;
        // id indexes the 15-entry achievement arrays, so it must lie in 0–14.
        this.title = StringTable.getString("achieve_title_" + id);
    }

    public final String progressText() {
        // For example, a value of 7 and a goal of 10 give "7 / 10".
        return GameState.achieveValues[this.id].intValue() + " / " + this.goal;
    }
}
