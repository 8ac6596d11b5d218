/*
 * Names two dialog kinds as plain constants without labels, so name() is their only text.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogType {
    CONFIRM_ACTION,
    OK_CANCELABLE;

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(DialogType.values());

}
