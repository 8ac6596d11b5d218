package app.swipe;

/**
 * Declaration order matters: StartSwiperTask sends ordinal(), so reordering changes the value sent
 * to the reader.
 */
public enum CardType {
    /**
     * 全部卡
     */
    ALL_CARD,

    /**
     * 磁条卡
     */
    MAGNETIC_CARD,

    /**
     * 接触式IC卡
     */
    IC_CARD,

    /**
     * 非接触式IC卡
     */
    RF_CARD
}
