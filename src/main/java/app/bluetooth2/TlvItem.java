package app.bluetooth2;

/**
 * One TLV item of a card-reader reply: the tag and the value, both as upper-case hex.
 */
public class TlvItem {

    private final String tag;
    private final String value;

    public TlvItem(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
