package util.bytes

/**
 * A source of bytes that knows its size and can hand them over whole.
 */
interface ByteSource {
    fun size(): Int

    fun toByteArray(): ByteArray
}
