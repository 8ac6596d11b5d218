package app.options;

import Rc.a_2;
import Rc.b_2;

public enum CricketFeed {

    /**
     * Labels differ from constant names; CRICBUZZ shows "IPL Live".
     */
    CRICBUZZ("IPL Live"),
    CRICKET("IPL Score");

    private static final a_2 lookup =
            b_2.a(CricketFeed.values());

    private final String label;

    CricketFeed(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
