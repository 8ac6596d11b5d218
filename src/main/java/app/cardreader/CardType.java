package app.cardreader;

/**
 * StartCSwiperTask sends the ordinal, so reordering these constants changes the value sent.
 */
public enum CardType {
    ALL_CARD,       // All card types
    MAGNETIC_CARD,  // Magnetic Card
    IC_CARD,        // IC card
    RF_CARD         // RF card
}
