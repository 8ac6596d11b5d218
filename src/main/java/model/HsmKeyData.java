package model;

/**
 * The terminal keys that a log-on or TMK request hands back: TLK, TPK and whether a new TMK must
 * be loaded ("Y"/"N").
 */
public class HsmKeyData {
    private String tlk;
    private String tpk;
    private String newTmkFlag;

    public void setTlk(String tlk) {
        this.tlk = tlk;
    }

    public void setTpk(String tpk) {
        this.tpk = tpk;
    }

    public String getNewTmkFlag() {
        return newTmkFlag;
    }

    public void setNewTmkFlag(String newTmkFlag) {
        this.newTmkFlag = newTmkFlag;
    }
}
