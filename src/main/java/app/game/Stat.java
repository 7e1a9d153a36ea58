package app.game;

/**
 * Immutable holder. Economy.rankLadder is built from these.
 */
public final class Stat {
    public final int code;
    public final String label;
    public final int cost;
    public final int value;
    public final int maxValue;

    public Stat(int code, String label, int cost, int value, int maxValue) {
        this.code = code;
        this.label = label;
        this.cost = cost;
        this.value = value;
        this.maxValue = maxValue;
    }
}
