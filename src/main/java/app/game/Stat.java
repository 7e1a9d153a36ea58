/*
 * Bundles a code and a label with three integer ratings for survival, treasure and boss, all set
 * once at construction.
 */
package app.game;

/**
 * Immutable holder. Economy.heroes is built from these.
 */
public final class Stat {
    public final int code;
    public final String label;
    public final int survival;
    public final int treasure;
    public final int boss;

    public Stat(int code, String label, int survival, int treasure, int boss) {
        this.code = code;
        this.label = label;
        this.survival = survival;
        this.treasure = treasure;
        this.boss = boss;
    }
}
