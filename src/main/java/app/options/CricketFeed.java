/*
 * Labels two cricket feeds for display: CRICBUZZ reads "IPL Live" and CRICKET reads "IPL Score"
 * through getLabel.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CricketFeed {

    CRICBUZZ("IPL Live"),
    CRICKET("IPL Score");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(CricketFeed.values());

    private final String label;

    CricketFeed(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
