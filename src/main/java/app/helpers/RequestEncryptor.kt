/*
 * Builds a JSON HTTP body whose content is encrypted. The map becomes a JSON object, and its text
 * is encrypted with AES-CBC using a fixed key and IV. The Base64 ciphertext is then wrapped as a
 * single "Data" field.
 */
package app.helpers

import android.util.Base64
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object RequestEncryptor {

    fun buildEncryptedBody(params: Map<String, Any>): RequestBody {
        val jsonObject = JSONObject()
        for ((key, value) in params) {
            jsonObject.put(key, value)
        }

        val rawJson = jsonObject.toString()
        val encrypted = encrypt(rawJson)

        ToastHelper.logTagged("PlainJSON", encrypted.toString())

        val wrapper = JSONObject().apply {
            // If encryption failed, encrypted is null, and JSONObject.put with a null value
            // removes the mapping, so the body is sent as an empty object.
            put("Data", encrypted)
        }

        return wrapper.toString()
            .toRequestBody("application/json".toMediaType())
    }

    fun encrypt(plainText: String): String? {
        return try {
            val secretKey = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(Charsets.US_ASCII), "AES")
            val iv = IvParameterSpec("YOUR_IV_16_BYTES".toByteArray(Charsets.US_ASCII))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            // Base64.DEFAULT adds line breaks every 76 characters and at the end, and these stay
            // inside the "Data" string.
            Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e("EncryptionError", "Error occurred during encryption: " + e.message)
            null
        }
    }
}
