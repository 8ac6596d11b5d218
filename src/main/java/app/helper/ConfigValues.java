/*
 * Holds two fixed string values, readable through the getters of the single INSTANCE or through
 * the public static fields; both routes return the same constants.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class ConfigValues {
    private static final String FIRST_VALUE = "1";
    private static final String SECOND_VALUE = "2";
    public static final ConfigValues INSTANCE = new ConfigValues();

    /** The same values for callers that read them as ConfigValues.firstValue / secondValue. */
    public static final String firstValue = FIRST_VALUE;
    public static final String secondValue = SECOND_VALUE;

    /**
     * Private, so INSTANCE stays the only object.
     */
    private ConfigValues() {}

    @NotNull
    public final String getFirstValue() {
        return FIRST_VALUE;
    }

    @NotNull
    public final String getSecondValue() {
        return SECOND_VALUE;
    }
}
