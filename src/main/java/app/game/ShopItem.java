/*
 * One shop entry whose title and description come from string-table keys built from its index. The
 * three-argument constructor takes imageKey before price and sets level 0.
 */
package app.game;

import asset.loader.StringTable;

public final class ShopItem {
    public final String key;
    public final long price;
    public final int level;
    public final String title;
    public final String description;

    public ShopItem(int index, int level, long price, String imageKey) {
        this.key = imageKey;
        this.price = price;
        this.level = level;
        this.title = StringTable.getString("shop_item_name_" + index);
        this.description = StringTable.getString("shop_item_description_" + index);
    }

    public ShopItem(int index, String imageKey, long price) {
        this(index, 0, price, imageKey);
    }
}
