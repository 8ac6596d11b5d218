package app.options;

import Rc.a_2;
import Rc.b_2;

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
     * Static initialisation runs after all constants, so values() lists all eight stores.
     */
    private static final a_2 lookup =
            b_2.a(ShoppingStore.values());

    private final String label;

    ShoppingStore(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
