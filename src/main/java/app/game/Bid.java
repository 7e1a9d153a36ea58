package app.game;

public final class Bid {
    public final int level;
    public final long amount;
    public final int count;

    /**
     * count comes before amount here, the reverse of the field order.
     */
    public Bid(int level, int count, long amount) {
        this.level = level;
        this.amount = amount;
        this.count = count;
    }
}
