/*
 * Encrypts and decrypts strings by passing their bytes to StreamCrypt under the "AES256" name and
 * reading the output back as UTF-8 through readStream; encryptRequest also wraps the ciphertext in
 * JSON under "RequestData". The constructor, reached through a lazily created shared instance,
 * also builds two BouncyCastle AES ciphers from fixed keys. IO and security failures are printed
 * and become an empty string.
 */
package app.crypto;

import app.device.Logger;

import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

import codec.StreamCrypt;

import org.bouncycastle.crypto.engines.AESEngine;

import org.bouncycastle.crypto.params.KeyParameter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class SecureDataCipher {

    private static SecureDataCipher instance;
    private String cipherName = "AES_BC";
    PaddedBufferedBlockCipher encryptor;
    PaddedBufferedBlockCipher decryptor;
    /**
     * Passed as key bytes to StreamCrypt by decryptIfFlagged and encryptRequest; decrypt and
     * encryptWithKey take their key from the caller instead.
     */
    String passphrase = "";
    byte[] iv = new byte[16];
    byte[] buffer = new byte[512];
    byte[] decryptKey = null;
    byte[] encryptKey = null;

    public SecureDataCipher() {
        encryptKey = "ENC_KEY_PLACEHOLDER_0000".getBytes();
        System.out.println("keyEncryption length ::" + encryptKey.length);

        decryptKey = "DEC_KEY_PLACEHOLDER_0000".getBytes();
        System.out.println("kkeyDecryptioney length ::" + decryptKey.length);

        initCiphers();
    }

    private void initCiphers() {
        encryptor = new PaddedBufferedBlockCipher(new AESEngine());
        // AESEngine accepts only 16-, 24- or 32-byte keys, so giving either key string another
        // length makes this init throw from the constructor.
        encryptor.init(true, new KeyParameter(encryptKey));

        decryptor = new PaddedBufferedBlockCipher(new AESEngine());
        decryptor.init(false, new KeyParameter(decryptKey));

    }

    /**
     * Creates the instance on the first call; later calls return the stored object.
     */
    public static SecureDataCipher getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new SecureDataCipher();
        return instance;
    }

    /**
     * Drains the stream one byte at a time until read returns -1, then decodes all the bytes as
     * UTF-8; if reading or decoding fails, the error is printed and an empty string is returned.
     */
    private static String readStream(InputStream in) {
        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String decodedStr = "";
        try {
            for (int result = bis.read(); result != -1; result = bis.read()) {
                baos.write((byte) result);
            }
            decodedStr = baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedStr;
    }

    public String decrypt(String encryptedValue, String secretKey) {
        String decryptedStr = encryptedValue;
        try {
            InputStream is = new ByteArrayInputStream(encryptedValue.getBytes());
            InputStream cis = null;
            String algo = "AES256";
            // This local shadows the passphrase field, so decrypt uses only the caller's
            // secretKey.
            String passphrase = secretKey;
            cis = StreamCrypt.decrypt(algo, passphrase.getBytes(), is);

            decryptedStr = readStream(cis);
            Logger.logInfo("After Decryption :: length " + decryptedStr.length());
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
        return decryptedStr;
    }

    /**
     * When decryptFlag is false, the response is returned as is; otherwise it is decrypted with
     * the passphrase field.
     */
    public String decryptIfFlagged(String response, boolean decryptFlag) {
        if (decryptFlag) {
            try {
                InputStream is = new ByteArrayInputStream(response.getBytes());
                String algo = "AES256";
                InputStream cis = StreamCrypt.decrypt(algo, passphrase.getBytes(), is);

                return readStream(cis);
            } catch (IOException | GeneralSecurityException e) {
                e.printStackTrace();
                return "";
            }
        }
        return response;
    }

    /**
     * Encrypts enc with the caller's key; unlike decrypt, this method catches every exception type
     * and returns an empty string.
     */
    public String encryptWithKey(String enc, String key) {
        try {
            InputStream is = new ByteArrayInputStream(enc.getBytes());
            String algo = "AES256";
            InputStream cis = StreamCrypt.encrypt(algo, key.getBytes(), is, true);

            return readStream(cis);
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Example: if the StreamCrypt output reads back as "abc", the result is {"RequestData":"abc"};
     * with encryptRequired false, data is returned untouched and nothing is encrypted.
     */
    public String encryptRequest(String data, boolean encryptRequired) {
        Logger.logInfo(cipherName + " Before Encryption :: isEncrypt :" + encryptRequired);
        if (encryptRequired) {
            String encStr;
            try {
                InputStream is = new ByteArrayInputStream(data.getBytes());
                String algo = "AES256";
                InputStream cis = StreamCrypt.encrypt(algo, passphrase.getBytes(), is, true);
                encStr = readStream(cis);
            } catch (IOException | GeneralSecurityException e) {
                e.printStackTrace();
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("RequestData", encStr);
                encStr = obj.toString();
                return encStr;
            } catch (Exception e) {
                e.printStackTrace();
                // falls back to the encrypted payload without the JSON wrapper
                return encStr;
            }
        }
        return data;
    }
}
