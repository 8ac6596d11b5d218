/*
 * Lists shopping stores with display labels from getLabel, each label being the store name in
 * title case; for example, MAN_COMPANY gives "Man Company".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShoppingStore {
    AMAZON("Amazon"),
    FLIPKART("Flipkart"),
    MYNTRA("Myntra"),
    AJIO("Ajio"),
    MAN_COMPANY("Man Company"),
    NYKAA("Nykaa"),
    CROMA("Croma"),
    SHOPSY("Shopsy");

    /**
     * Read-only list of the eight stores in declaration order.
     */
    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(ShoppingStore.values());

    private final String label;

    ShoppingStore(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
