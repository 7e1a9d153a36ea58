package app.game;

/**
 * Immutable holder. Economy.rankLadder is built from these.
 */
public final class Stat {
    public final int code;
    public final String label;
    public final int statA;
    public final int statB;
    public final int statC;

    public Stat(int code, String label, int statA, int statB, int statC) {
        this.code = code;
        this.label = label;
        this.statA = statA;
        this.statB = statB;
        this.statC = statC;
    }
}
