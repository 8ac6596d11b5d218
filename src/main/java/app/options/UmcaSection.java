/*
 * Names UMCA sections with display labels returned by getLabel.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UmcaSection {
    UMCAFOUNDATION("UMCA Foundation"),
    /**
     * The label is spelled "UMCA Udan" while the constant is UMCAUDAAN, so compare by constant,
     * not by label text.
     */
    UMCAUDAAN("UMCA Udan"),
    UMCALEGAL("UMCA Legal"),
    UMCACOMPLAIN("UMCA Complain"),
    UMCAEDUCATION("UMCA Education"),
    JIVANDAAN("JivanDaan");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(UmcaSection.values());

    private final String label;

    UmcaSection(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
