package app.options;

import Rc.a_2;
import Rc.b_2;

public enum DialogType {
    /**
     * No labels here; constants are identified only by name and ordinal.
     */
    CONFIRM_ACTION,
    OK_CANCELABLE;

    private static final a_2 lookup =
            b_2.a(DialogType.values());

}
