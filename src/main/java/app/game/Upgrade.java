package app.game;

import format.FormatUtil;
import asset.loader.StringTable;

/**
 * type selects icon, title and requiredPurchases (how often the row is bought before it is
 * finished). cost is also kept as preformatted priceText.
 */
public final class Upgrade {
    public final int level;
    public final int type;
    public final int count;
    public final long cost;
    public final String icon;
    public final String title;
    public final int requiredPurchases;
    public final String priceText;

    /**
     * When day has passed level, shows "requiredPurchases / requiredPurchases". Otherwise shows
     * turns against requiredPurchases, e.g. "[2 / 5]". turns is not capped at requiredPurchases.
     */
    public final String describeProgress() {
        StringBuilder builder;
        int bought = 0;
        if (GameState.day > this.level) {
            builder = new StringBuilder();
            builder.append(this.title);
            builder.append(" [");
            bought = this.requiredPurchases;
        } else {
            builder = new StringBuilder();
            builder.append(this.title);
            builder.append(" [");
            bought = GameState.turns;
        }
        builder.append(bought);
        builder.append(" / ");
        builder.append(this.requiredPurchases);
        builder.append(']');
        return builder.toString();
    }

    public Upgrade(int level, int type, int count, long cost) {
        this.level = level;
        this.type = type;
        this.count = count;
        this.cost = cost;
        // Checked in order and the first equal constant wins. An unmatched type gets icon "level",
        // title "Unknown Type" and requiredPurchases 100.
        if (type == LevelRegistry.typeNew) {
            this.icon = "icon_new";
            // Only this type puts count into its title.
            this.title = StringTable.format("upgrade_title_0", new String[]{String.valueOf(count)});
            this.requiredPurchases = 1;
        } else if (type == LevelRegistry.typeSmallPrize) {
            this.icon = "icon_coin_stack";
            this.title = StringTable.getString("upgrade_title_1");
            // requiredPurchases is 5 for the prize and odds types, 3 for the cash types and 1 for
            // typeNew.
            this.requiredPurchases = 5;
        } else if (type == LevelRegistry.typeBigPrize) {
            this.icon = "icon_coin_stack";
            this.title = StringTable.getString("upgrade_title_2");
            this.requiredPurchases = 5;
        } else if (type == LevelRegistry.typeOddsTop) {
            this.icon = "icon_increse";
            this.title = StringTable.getString("upgrade_title_3");
            this.requiredPurchases = 5;
        } else if (type == LevelRegistry.typeOddsMiddle) {
            this.icon = "icon_increse";
            this.title = StringTable.getString("upgrade_title_4");
            this.requiredPurchases = 5;
        } else if (type == LevelRegistry.typeOddsLow) {
            this.icon = "icon_increse";
            this.title = StringTable.getString("upgrade_title_5");
            this.requiredPurchases = 5;
        } else if (type == LevelRegistry.typeCashRate) {
            this.icon = "icon_cash";
            this.title = StringTable.getString("upgrade_title_6");
            this.requiredPurchases = 3;
        } else if (type == LevelRegistry.typeCashLevel) {
            this.icon = "icon_cash";
            this.title = StringTable.getString("upgrade_title_7");
            this.requiredPurchases = 3;
        } else {
            this.icon = "level";
            this.title = "Unknown Type";
            this.requiredPurchases = 100;
        }
        this.priceText = StringTable.format("upgrade_price", new String[]{FormatUtil.formatMoney(cost)});
    }
}
