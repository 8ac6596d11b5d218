package app.device2;

import util.CommUtil;

/**
 * Hex text and bytes for the reader listeners, handed on to util.CommUtil.
 */
final class HexUtil {

    private HexUtil() {
    }

    static String bytesToHex(byte[] data) {
        return CommUtil.bytesToHex(data);
    }

    static byte[] hexToBytes(String hex) {
        return CommUtil.hexToBytes(hex);
    }
}
