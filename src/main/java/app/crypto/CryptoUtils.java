/*
 * Offers static helpers that RSA-encrypt a string with an X.509 public key embedded as Base64 and
 * hash a string to lowercase SHA-256 hex; each wraps any failure in a RuntimeException.
 */
package app.crypto;

import android.content.Context;

import org.bouncycastle.util.encoders.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class CryptoUtils {

    public static String encryptRsa(Context context, String data) {
        try {
            String publicKeyInb64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf2eP31PcIzNfoPOcboDVi/e++BAD8scLxVhWD9JOVCaX1mUZXbFdfyluQkWlrD60uahK4ZT0JgOlUEhn7SiMR8uClMrtXC3OH/oRr/Dlf2JJLxjwYxuMp1zpZpsrn/ftCSfDhFJtKUlRn7uVKSuz0Y3unnBK25h5eIp95qObNxQIDAQAB";
            byte[] b1 = Base64.decode(publicKeyInb64.getBytes());
            X509EncodedKeySpec spec = new X509EncodedKeySpec(b1);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey pbKey = kf.generatePublic(spec);
            System.out.println(pbKey);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pbKey);

            // PKCS#1 v1.5 padding caps the input at the modulus length in bytes minus 11; longer
            // data makes doFinal throw, which surfaces as the RuntimeException below.
            byte[] cipherText = cipher.doFinal(data.getBytes("UTF8"));

            return new String(Base64.encode(cipherText));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Could not intialize encryption module", e);
        }
    }

    public static String sha256Hex(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Uses the platform default charset here, unlike the explicit UTF-8 encoding in
            // encryptRsa.
            messageDigest.update(string.getBytes());
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] messageDigest) {
        StringBuffer hexString = new StringBuffer();
        for (byte digestPart : messageDigest) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair: byte
            // 0x0A gives "10a" and then "0a". The 0xFF mask turns -1 into 255, which gives "ff".
            String h = Integer.toString((0xFF & digestPart) + 0x100, 16).substring(1);
            hexString.append(h);
        }
        return hexString.toString();
    }

}
