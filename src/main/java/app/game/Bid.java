package app.game;

public final class Bid {
    public final int level;
    public final long amount;
    public final int itemIndex;

    /**
     * itemIndex comes before amount here, the reverse of the field order.
     */
    public Bid(int level, int itemIndex, long amount) {
        this.level = level;
        this.amount = amount;
        this.itemIndex = itemIndex;
    }
}
