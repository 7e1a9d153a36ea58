package app.game;

import format.FormatUtil;
import asset.loader.StringTable;

/**
 * type selects icon, title and bonus. cost is also kept as preformatted priceText.
 */
public final class Upgrade {
    public final int level;
    public final int type;
    public final int count;
    public final long cost;
    public final String icon;
    public final String title;
    public final int bonus;
    public final String priceText;

    /**
     * When day has passed level, shows "bonus / bonus". Otherwise shows turns against bonus, e.g.
     * "[2 / 5]". turns is not capped at bonus.
     */
    public final String describeProgress() {
        StringBuilder builder;
        int bonusValue = 0;
        if (GameState.day > this.level) {
            builder = new StringBuilder();
            builder.append(this.title);
            builder.append(" [");
            bonusValue = this.bonus;
        } else {
            builder = new StringBuilder();
            builder.append(this.title);
            builder.append(" [");
            bonusValue = GameState.turns;
        }
        builder.append(bonusValue);
        builder.append(" / ");
        builder.append(this.bonus);
        builder.append(']');
        return builder.toString();
    }

    public Upgrade(int level, int type, int count, long cost) {
        this.level = level;
        this.type = type;
        this.count = count;
        this.cost = cost;
        // Checked in order and the first equal constant wins. An unmatched type gets icon "level",
        // title "Unknown Type" and bonus 100.
        if (type == LevelRegistry.typeNew) {
            this.icon = "icon_new";
            // Only this type puts count into its title.
            this.title = StringTable.format("upgrade_title_0", new String[]{String.valueOf(count)});
            this.bonus = 1;
        } else if (type == LevelRegistry.typeSmallPrize) {
            this.icon = "icon_coin_stack";
            this.title = StringTable.getString("upgrade_title_1");
            // Bonus is 5 for the prize and odds types, 3 for the cash types and 1 for typeNew.
            this.bonus = 5;
        } else if (type == LevelRegistry.typeBigPrize) {
            this.icon = "icon_coin_stack";
            this.title = StringTable.getString("upgrade_title_2");
            this.bonus = 5;
        } else if (type == LevelRegistry.typeOddsTop) {
            this.icon = "icon_increse";
            this.title = StringTable.getString("upgrade_title_3");
            this.bonus = 5;
        } else if (type == LevelRegistry.typeOddsMiddle) {
            this.icon = "icon_increse";
            this.title = StringTable.getString("upgrade_title_4");
            this.bonus = 5;
        } else if (type == LevelRegistry.typeOddsLow) {
            this.icon = "icon_increse";
            this.title = StringTable.getString("upgrade_title_5");
            this.bonus = 5;
        } else if (type == LevelRegistry.typeCashRate) {
            this.icon = "icon_cash";
            this.title = StringTable.getString("upgrade_title_6");
            this.bonus = 3;
        } else if (type == LevelRegistry.typeCashLevel) {
            this.icon = "icon_cash";
            this.title = StringTable.getString("upgrade_title_7");
            this.bonus = 3;
        } else {
            this.icon = "level";
            this.title = "Unknown Type";
            this.bonus = 100;
        }
        this.priceText = StringTable.format("upgrade_price", new String[]{FormatUtil.formatMoney(cost)});
    }
}
