package util;

/**
 * Builds a card-reader command frame: STX pair, two length bytes, the body ('/', two command
 * bytes, sequence, payload), the LRC (XOR of the length and body bytes) and ETX. BlueManager
 * reads replies in the same layout.
 */
public final class FrameBuilder {

    private FrameBuilder() {
    }

    public static byte[] build(char stx1, char stx2, char mark, char cmd1, char cmd2, char sequence, byte[] payload, char etx) {
        int payloadLength = payload == null ? 0 : payload.length;
        int bodyLength = 4 + payloadLength;
        byte[] frame = new byte[bodyLength + 6];
        frame[0] = (byte) stx1;
        frame[1] = (byte) stx2;
        frame[2] = (byte) (bodyLength >> 8);
        frame[3] = (byte) bodyLength;
        frame[4] = (byte) mark;
        frame[5] = (byte) cmd1;
        frame[6] = (byte) cmd2;
        frame[7] = (byte) sequence;
        if (payloadLength > 0) {
            System.arraycopy(payload, 0, frame, 8, payloadLength);
        }
        byte lrc = 0;
        for (int i = 2; i < bodyLength + 4; i++) {
            lrc ^= frame[i];
        }
        frame[bodyLength + 4] = lrc;
        frame[bodyLength + 5] = (byte) etx;
        return frame;
    }
}
