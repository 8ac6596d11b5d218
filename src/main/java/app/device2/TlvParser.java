package app.device2;

import android.util.Log;

import java.util.ArrayList;

import app.bluetooth2.TlvItem;
import util.CommUtil;

/**
 * Reads EMV TLV data of the card reader's replies: logs it as a tree and finds one tag.
 */
final class TlvParser {

    private TlvParser() {
    }

    /** Logs every item from offset on; with recursive, constructed tags are opened too. */
    static void printTlv(String logTag, String indent, byte[] data, int offset, String parent, boolean recursive) {
        ArrayList items = parse(data, offset);
        if (items == null) {
            Log.w(logTag, indent + "bad TLV" + (parent == null ? "" : " in " + parent));
            return;
        }
        for (Object o : items) {
            TlvItem item = (TlvItem) o;
            Log.i(logTag, indent + item.getTag() + "=" + item.getValue());
            if (recursive && isConstructed(item.getTag())) {
                printTlv(logTag, indent + "  ", CommUtil.hexToBytes(item.getValue()), 0, item.getTag(), true);
            }
        }
    }

    /** The value of the tag, or null; with recursive, constructed tags are searched too. */
    static byte[] findTag(byte[] data, int offset, int tag, boolean recursive) {
        ArrayList items = parse(data, offset);
        if (items == null) {
            return null;
        }
        for (Object o : items) {
            TlvItem item = (TlvItem) o;
            if (Integer.parseInt(item.getTag(), 16) == tag) {
                return CommUtil.hexToBytes(item.getValue());
            }
            if (recursive && isConstructed(item.getTag())) {
                byte[] found = findTag(CommUtil.hexToBytes(item.getValue()), 0, tag, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ArrayList parse(byte[] data, int offset) {
        if (data == null || offset >= data.length) {
            return null;
        }
        return CommUtil.parseTlv(java.util.Arrays.copyOfRange(data, offset, data.length));
    }

    private static boolean isConstructed(String tagHex) {
        return (Integer.parseInt(tagHex.substring(0, 2), 16) & 0x20) != 0;
    }
}
