package app.helper;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton with two fixed strings. The private constructor leaves INSTANCE as the only instance.
 */
public final class ConfigValues {
    private static final String FIRST_VALUE = "1";
    private static final String SECOND_VALUE = "2";
    public static final ConfigValues INSTANCE = new ConfigValues();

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
