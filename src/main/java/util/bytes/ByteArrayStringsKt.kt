/*
 * Turns every byte of a ByteSource into a String using the given charset.
 */
package util.bytes

import java.nio.charset.Charset

fun ByteSource.decodeString(charset: Charset): String {
    return String(toByteArray(), charset)
}
