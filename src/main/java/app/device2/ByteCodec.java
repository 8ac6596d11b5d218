/*
 * Packs values into byte arrays: writeLong stores the low len bytes of a long, most significant
 * first unless swap reverses the order, and writeTlv builds a BER tag-length-value record, getting
 * the tag's two bytes from shortToBytes.
 */
package app.device2;

public abstract class ByteCodec
{
    private static int writeLong(long n, byte[] b, int off, int len, boolean swap) {
        // A null buffer, a negative offset, len below 1 or a range past the end returns -1 and
        // writes nothing; success returns off, not the end offset.
        if(b==null||off<0||len<1||b.length<off+len)
            return -1;
        if(swap)
        {
            for(int i=off;i<off+len;i++)
            {
                b[i]=(byte)(n&0xff);
                n>>=8;
            }
        }
        else
        {
            for(int i=off+len-1;i>=off;i--)
            {
                b[i]=(byte)(n&0xFF);
                n>>=8;
            }
        }
        return off;
    }


    // Writes tag, BER length (short form, 0x81 or 0x82 long form) and value; returns the offset after the value.
    public static int writeTlv(short tag, byte[] val, int off, byte[] b, int bOff, int valLen) {
        int offset= bOff;

        byte[] tagBytes=shortToBytes(tag);
        // A high tag byte whose low nibble is F means a two-byte tag: 0x9F27 writes 9F 27, while
        // 0x0057 writes only 57.
        if((tagBytes[0]&0xF)==0xF)
        {
            System.arraycopy(tagBytes, 0, b, offset, 2);
            offset+=1;
        } else
            b[offset] =tagBytes[1];
        offset+=1;

        // Example: length 100 writes 64, 200 writes 81 C8, and 300 writes 82 01 2C.
        if(valLen<=127)
            b[offset++]=(byte)(valLen&0xFF);
        else if(valLen<=255)
        {
            b[offset++]=(byte)0x81;
            b[offset++]=(byte)(valLen&0xFF);
        }
        else
        {
            b[offset++]=(byte)0x82;
            b[offset++]=(byte)(valLen/256);
            b[offset++]=(byte)(valLen%256);
        }
        System.arraycopy(val, off, b, offset, valLen);
        offset+=valLen;
        return offset;
    }
    private static byte[] shortToBytes(short n) {
        byte[] buf=new byte[2];
        writeLong(n, buf, 0, buf.length, false);
        return buf;
    }
}
