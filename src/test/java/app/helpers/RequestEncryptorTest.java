/*
 * Round-trips a request body. RequestEncryptor seals a two-field map, the body is written into an
 * Okio buffer, and the Data string is pulled out of its JSON. That string is decrypted with
 * AES-CBC under the key and IV given here, and the same two fields must come back.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request bodies are sealed as {"Data": AES-CBC(JSON of the fields)}, which the backend opens with the same key.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEncryptorTest {
    @Test
    public void sealedBodyOpensToTheSameFields() throws Exception {
        // LinkedHashMap keeps the fields in insertion order.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("MemberId", "1001");
        fields.put("Amount", 250);
        Buffer sink = new Buffer();
        // writeTo serialises the RequestBody as it would be sent, so the buffer holds exactly the
        // bytes of the request.
        RequestEncryptor.INSTANCE.buildEncryptedBody(fields).writeTo(sink);

        String sealed = new JSONObject(sink.readUtf8()).getString("Data");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are each 16 ASCII bytes, which gives AES-128. The PKCS5 padding must
        // match the sealing side or doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("YOUR_IV_16_BYTES".getBytes(StandardCharsets.US_ASCII)));
        // Data is Base64 text of the ciphertext; decoding and decrypting it yields UTF-8 JSON.
        JSONObject opened = new JSONObject(new String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT)),
                StandardCharsets.UTF_8));

        assertEquals("1001", opened.getString("MemberId"));
        assertEquals(250, opened.getInt("Amount"));
        // Exactly two keys means nothing was added beside the given fields.
        assertEquals(2, opened.length());
    }
}
