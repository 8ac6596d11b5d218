package app.options;

import Rc.a_2;
import Rc.b_2;

public enum UmcaSection {
    UMCAFOUNDATION("UMCA Foundation"),
    /**
     * Constant names run words together and labels space them out. UMCAUDAAN displays "UMCA Udan".
     */
    UMCAUDAAN("UMCA Udan"),
    UMCALEGAL("UMCA Legal"),
    UMCACOMPLAIN("UMCA Complain"),
    UMCAEDUCATION("UMCA Education"),
    JIVANDAAN("JivanDaan");

    private static final a_2 lookup =
            b_2.a(UmcaSection.values());

    private final String label;

    UmcaSection(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
