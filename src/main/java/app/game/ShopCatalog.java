/*
 * Holds the shop's items in one static list that starts empty.
 */
package app.game;

import java.util.ArrayList;

public final class ShopCatalog {
    public static final ArrayList<ShopItem> items = new ArrayList<>();
}
